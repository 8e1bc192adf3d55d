package mp3.download.music.tube.date.http

import mp3.download.music.tube.date.http.jam.JamTrack
import mp3.download.music.tube.date.http.jam.JamUp
import mp3.download.music.tube.date.z.bd.BDBean
import mp3.download.music.tube.date.z.bd.BDSongBean
import mp3.download.music.tube.date.z.k.KBean
import mp3.download.music.tube.date.z.k.KSong
import mp3.download.music.tube.date.z.xm.XmBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface HttpInterface {
    @Headers(
        value = [
            "referer: http://m.kugou.com/v2/static/html/search.html"
        ]
    )
    @GET("api/v3/search/song?page=1&pagesize=20&format=json")
    fun getKGSearch(@Query("keyword") s: String?): Call<KBean?>?

    @Headers(
        value = [
            "X-Requested-With: X-Requested-With"
        ]
    )
    @GET("app/i/getSongInfo.php?cmd=playInfo")
    fun getKSongDetail(@Query("hash") s: String?): Call<KSong?>?

    @Headers(
        value = [
            "referer: http://m.xiami.com"
        ]
    )
    @GET("web?v=2.0&app_key=1&r=search%2Fsongs&page=1&limit=20")
    fun getXMSearch(@Query("key") s: String?): Call<XmBean?>?

    @GET("ting?from=android&version=6.0.3.1&channel=xiaomi&operator=-1&method=baidu.ting.search.merge&format=json&page_no=1&page_size=20&type=-1&data_source=0&isNew=1&use_cluster=1")
    fun getBDSearch(@Query("query") s: String?): Call<BDBean?>?

    @GET("ting?method=baidu.ting.song.play")
    fun getBDSongDetail(@Query("songid") s: String?): Call<BDSongBean?>?

    // Jamendo
    @GET("/api/search")
    fun searchjamnew(
        @Query("query") q: String?, @Query("limit") limit: Int,
        @Query("offset") offset: Int, @Query("identities") ids: String?, @Query("type") type: String?
    ): Call<List<JamTrack?>?>?

    @GET("/api/update")
    fun update(): Call<List<JamUp?>?>

    @GET("/api/tracks?order=hotness")
    fun tag(@Query("tagId") tagId: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Call<List<JamTrack?>?>?
}
