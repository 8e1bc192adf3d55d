package mp3.download.music.tube.date.http.jam

import base.util.Timeutils
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.http.HttpManager
import mp3.download.music.tube.date.z.MusicBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Jamendo 搜索 API。
 * 返回的 [JamTrack] 列表会被转换为 [MusicBean] 列表；
 */
object JamApi {

    fun search(
        query: String?,
        limit: Int,
        offset: Int,
        callback: JamCallback?
    ): Call<List<JamTrack?>?> {
        val call = HttpManager.createJamendoNewService().searchjamnew(
            query, limit, offset,
            StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf())
        )!!
        call.enqueue(object : Callback<List<JamTrack?>?> {
            override fun onResponse(
                call: Call<List<JamTrack?>?>,
                response: Response<List<JamTrack?>?>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val tracks = response.body()
                    if (tracks == null || tracks.isEmpty()) {
                        callback!!.onResult(true)
                        return
                    }
                    val list = ArrayList<MusicBean>()
                    for (t in tracks) {
                        if (t!!.isUnavailable) continue
                        val bean = MusicBean()
                        bean.channel = MusicBean.CHANNEL_JAMENDO
                        // 用歌曲 id 作为 MusicBean.id
                        bean.id = t.getId().toString()
                        bean.title = t.getName()
                        bean.image = t.getCover_2()
                        // 播放/下载都使用 streamUrl
                        bean.downloadUrl = t.getStreamUrl()
                        bean.listenUrl = t.getStreamUrl()
                        bean.durationstr = Timeutils.formatDuration(t.getDuration())
                        list.add(bean)
                    }
                    if (list.isEmpty()) {
                        callback!!.onResult(true)
                        return
                    }
                    callback!!.onTracks(list)
                } else {
                    callback?.onResult(false)
                }
            }

            override fun onFailure(call: Call<List<JamTrack?>?>, t: Throwable) {
                callback?.onResult(false)
            }
        })
        return call
    }

    fun tag(
        tagId: Int,
        limit: Int,
        offset: Int,
        callback: JamCallback?
    ): Call<List<JamTrack?>?> {
        val call = HttpManager.createJamendoNewService().tag(tagId.toString(), limit, offset)!!
        call.enqueue(object : Callback<List<JamTrack?>?> {
            override fun onResponse(
                call: Call<List<JamTrack?>?>,
                response: Response<List<JamTrack?>?>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val tracks = response.body()
                    if (tracks == null || tracks.isEmpty()) {
                        callback!!.onResult(true)
                        return
                    }
                    val list = ArrayList<MusicBean>()
                    for (t in tracks) {
                        if (t!!.isUnavailable) continue
                        val bean = MusicBean()
                        bean.channel = MusicBean.CHANNEL_JAMENDO
                        bean.id = t.getId().toString()
                        bean.title = t.getName()
                        bean.image = t.getCover_2()
                        bean.downloadUrl = t.getStreamUrl()
                        bean.listenUrl = t.getStreamUrl()
                        bean.durationstr = Timeutils.formatDuration(t.getDuration())
                        list.add(bean)
                    }
                    if (list.isEmpty()) {
                        callback!!.onResult(true)
                        return
                    }
                    callback!!.onTracks(list)
                } else {
                    callback?.onResult(false)
                }
            }

            override fun onFailure(call: Call<List<JamTrack?>?>, t: Throwable) {
                callback?.onResult(false)
            }
        })
        return call
    }

    interface JamCallback {
        fun onTracks(tracks: ArrayList<MusicBean>?)
        fun onResult(finish: Boolean)
    }
}
