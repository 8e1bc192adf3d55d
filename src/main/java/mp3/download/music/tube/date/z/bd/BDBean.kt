/*
 * Models a nested result made of an error code plus album, artist and song lists. Each level is a
 * small Serializable bean, and every field at every level is nullable.
 */
package mp3.download.music.tube.date.z.bd

import base.bean.BaseBean
import java.io.Serializable

class BDBean : BaseBean(), Serializable {
    var error_code = 0

    var result: Result? = null

    /**
     * Any of the three sections may be null, so readers walk the chain with safe calls, for
     * example result?.song_info?.song_list.
     */
    class Result : BaseBean(), Serializable {
        var album_info: Album_info? = null
        var artist_info: Artist_info? = null
        var song_info: Song_info? = null
    }

    class Album_info : BaseBean(), Serializable {
        /**
         * Both the list and its elements are nullable, so each item needs its own null check.
         */
        var album_list: List<Album?>? = null
    }

    class Album : BaseBean(), Serializable {
        var company: String? = null
    }

    class Artist_info : BaseBean(), Serializable {
        var artist_list: List<Artist?>? = null
    }

    class Artist : BaseBean(), Serializable {
        var country: String? = null
    }

    class Song_info : BaseBean(), Serializable {
        var song_list: List<Song?>? = null
    }

    class Song : BaseBean(), Serializable {
        var song_id: String? = null
        var title // 标题
                : String? = null
        var pic_small // 封面
                : String? = null
        var author // 作者/演唱
                : String? = null
    }
}
