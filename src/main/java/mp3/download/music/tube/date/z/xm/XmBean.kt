/*
 * Models a song-list response: an integer state and a Data wrapper whose songs list gives each
 * song's names, numeric album and artist ids, logo and listen_file strings, lyric and string
 * song_id.
 */
package mp3.download.music.tube.date.z.xm

import base.bean.BaseBean
import java.io.Serializable

class XmBean : BaseBean(), Serializable {

    var state = 0

    var data: Data? = null

    class Data : BaseBean(), Serializable {
        var songs: List<Song>? = null
    }

    class Song : BaseBean(), Serializable {
        var song_name: String? = null
        var artist_name: String? = null
        /**
         * The Long ids default to 0 when absent, unlike the nullable string fields.
         */
        var album_id: Long = 0
        var artist_logo: String? = null
        var album_name: String? = null
        var listen_file: String? = null
        var album_logo: String? = null
        var artist_id: Long = 0
        var lyric: String? = null
        var song_id: String? = null
    }
}
