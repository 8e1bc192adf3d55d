/*
 * Copies fields between the music library's SongInfo and the app's MusicBean in both directions.
 * toMusicBean maps one SongInfo field for field. toSongInfoList builds a playlist and also picks
 * each song's playable URL, preferring a downloaded local file over the remote download address.
 * Neither function keeps state; each call builds new objects.
 */
package mp3.download.music.tube.date.util

import android.os.Build
import android.text.TextUtils
import com.okhttp.musiclibrary.aidl.model.SongInfo
import java.io.File
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.z.MusicBean

//SongInfo  转  MusicBean
object ConverUtils {
    /**
     * A null input yields null rather than an empty bean, and SongInfo.songUrl is stored as
     * downloadUrl, which the reverse conversion falls back to.
     */
    fun toMusicBean(songInfo: SongInfo?): MusicBean? {
        if (songInfo == null) {
            return null
        }
        val mb = MusicBean()
        mb.id = songInfo.songId
        mb.channel = songInfo.channel
        mb.downloadUrl = songInfo.songUrl
        mb.downloadUrl1 = songInfo.downloadUrl1
        mb.downloadUrl2 = songInfo.downloadUrl2
        mb.downloadUrl3 = songInfo.downloadUrl3
        mb.title = songInfo.songName
        mb.durationstr = songInfo.durationstr
        mb.image = songInfo.songCover
        mb.fileName = songInfo.fileName
        mb.location = songInfo.location
        mb.downloadStats = songInfo.downloadStats
        return mb
    }

    //MusicBean 转 SongInfo
    fun toSongInfoList(songInfos: ArrayList<MusicBean>): List<SongInfo> {
        // Null entries are skipped, so the result can be shorter than the input: three beans with
        // one null give two SongInfo objects.
        val list: MutableList<SongInfo> = ArrayList(songInfos.size)
        for (i in songInfos.indices) {
            if (songInfos[i] != null) {
                val song = SongInfo()
                song.songId = songInfos[i].id
                song.songCover = songInfos[i].image
                song.songName = songInfos[i].title
                song.durationstr = songInfos[i].durationstr
                // A song counts as local when downloadStats is 2 and location is non-empty, or
                // when the bean's own isLocal flag is set.
                var isLocal = songInfos[i].downloadStats == 2 && !TextUtils.isEmpty(
                    songInfos[i].location
                )
                if (isLocal || songInfos[i].isLocal) {
                    val bean = songInfos[i]
                    // On Android 10 (API 29) and above, location is used only if it starts with
                    // the prefix from StringFog.decrypt; otherwise, as with an empty location, the
                    // remote downloadUrl is played.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android 10 及以上：location 带指定前缀时才直接使用，否则回退到下载地址
                        val location: String? = bean.location
                        if (!TextUtils.isEmpty(location)) {
                            if (location!!.startsWith(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                                song.songUrl = location
                            } else {
                                song.songUrl = bean.downloadUrl
                            }
                        } else {
                            song.songUrl = bean.downloadUrl
                        }
                    } else {
                        // Below Android 10, location is treated as a file path and used only while
                        // that file exists, so a deleted download falls back to downloadUrl.
                        val location = bean.location
                        if (File(location).exists()) {
                            song.songUrl = location
                        } else {
                            song.songUrl = bean.downloadUrl
                        }
                    }
                } else {
                    song.songUrl = songInfos[i].downloadUrl
                }
                // These fields are copied unchanged whichever URL was chosen, so location keeps
                // the local path even when songUrl is remote.
                song.channel = songInfos[i].channel
                song.downloadUrl1 = songInfos[i].downloadUrl1
                song.downloadUrl2 = songInfos[i].downloadUrl2
                song.downloadUrl3 = songInfos[i].downloadUrl3
                song.fileName = songInfos[i].fileName
                song.location = songInfos[i].location
                song.downloadStats = songInfos[i].downloadStats
                list.add(song)
            }
        }
        return list
    }
}
