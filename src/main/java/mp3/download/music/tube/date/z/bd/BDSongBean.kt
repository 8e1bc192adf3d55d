/*
 * Pairs one song's bitrate entry, which holds a file link, with that song's descriptive info. Each
 * part is a nullable, Serializable nested bean.
 */
package mp3.download.music.tube.date.z.bd

import base.bean.BaseBean
import java.io.Serializable

class BDSongBean : BaseBean(), Serializable {
    var bitrate: Bitrate? = null
    var songinfo: SongInfo? = null

    /**
     * Only the link is kept here, so a null bitrate means there is no link to read.
     */
    class Bitrate : BaseBean(), Serializable {
        var file_link // 下载地址
                : String? = null
    }

    class SongInfo : BaseBean(), Serializable {
        var song_id // id
                : String? = null
        var title // 标题
                : String? = null
        var pic_small // 封面
                : String? = null
        var author // 作者/演唱
                : String? = null
    }
}
