/*
 * Holds a parsed song-search response: an integer status and a Data wrapper whose info list gives
 * each match's hash, song name and singer.
 */
package mp3.download.music.tube.date.z.k

import base.bean.BaseBean
import java.io.Serializable

class KBean : BaseBean() {

    var data: Data? = null
    var status = 0

    class Data : BaseBean(), Serializable {

        var info: List<SongInfo>? = null
    }

    class SongInfo : BaseBean(), Serializable {
        var hash: String? = null
        var songname: String? = null // 歌名
        var singername: String? = null // 歌手
    }
}
