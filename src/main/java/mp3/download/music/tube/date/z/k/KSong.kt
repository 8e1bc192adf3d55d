/*
 * Carries one song's url, lyrics and imgUrl strings, each null until set.
 */
package mp3.download.music.tube.date.z.k

import base.bean.BaseBean
import java.io.Serializable

class KSong : BaseBean(), Serializable {

    var url: String? = null
    var lyrics: String? = null
    var imgUrl: String? = null
}
