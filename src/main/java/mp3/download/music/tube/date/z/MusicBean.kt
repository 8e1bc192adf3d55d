/*
 * Describes one track from one of several source channels, with display data, a file location,
 * download links and download progress. Equality and hashing both look only at downloadUrl, so
 * sets and maps of these beans treat items with the same download URL as one. The channel code
 * picks the label that getchannelStr returns.
 */
package mp3.download.music.tube.date.z

import android.os.Build
import android.text.TextUtils
import base.bean.BaseBean
import com.test.example.YTAudioBean
import java.io.Serializable
import java.util.ArrayList
import java.util.Objects
import mp3.download.music.tube.date.StringFog

class MusicBean : BaseBean, Serializable {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var artistName: String? = null
    var durationstr: String? = null
    var downloadUrl: String? = null
    var location: String? = null
    var fileName: String? = null
    var listenUrl: String? = null
    var downloadUrl1: String? = null
    var downloadUrl2: String? = null
    var downloadUrl3: String? = null
    var realduration = 0
    var channel = 0
    var progress = 0
    var downloadStats = 0
    var soFarBytes: Long = 0
    /**
     * Starts as an empty list rather than null, though the property still accepts null.
     */
    var ytlist: List<YTAudioBean>? = ArrayList<YTAudioBean>()
    var isLocal = false
    constructor() {}
    /**
     * Leaves downloadUrl null, so on KITKAT and later any two beans built this way compare equal.
     */
    constructor(
        id: String?,
        title: String?,
        image: String?,
        artistName: String?,
        durationstr: String?,
        location: String?,
        fileName: String?,
        isLocal: Boolean
    ) {
        this.id = id
        this.title = title
        this.image = image
        this.artistName = artistName
        this.location = location
        this.fileName = fileName
        this.durationstr = durationstr
        this.isLocal = isLocal
    }

    /**
     * Below KITKAT, a null or empty downloadUrl makes the bean equal only to itself.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is MusicBean) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            downloadUrl == obj.downloadUrl
        } else {
            if (!TextUtils.isEmpty(downloadUrl)) return downloadUrl == obj.downloadUrl
            false
        }
    }

    /**
     * Hashes only downloadUrl, so beans that are equal under equals also get equal hashes.
     */
    override fun hashCode(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.hash(downloadUrl)
        } else {
            if (downloadUrl != null) return downloadUrl.hashCode()
            0
        }
    }

    /**
     * Codes with no branch here, such as CHANNEL_NHAC or the default 0, get the last label.
     */
    fun getchannelStr(): String {
        return if (channel == CHANNEL_SOUND) {
            StringFog.decode(byteArrayOf(), byteArrayOf())
        } else if (channel == CHANNEL_XM) {
            StringFog.decode(byteArrayOf(), byteArrayOf())
        } else if (channel == CHANNEL_BD) {
            StringFog.decode(byteArrayOf(), byteArrayOf())
        } else if (channel == CHANNEL_YT) {
            StringFog.decode(byteArrayOf(), byteArrayOf())
        } else if (channel == CHANNEL_JAMENDO) {
            StringFog.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringFog.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Channel codes are sparse rather than a 0-based range, and none of them is 0, the field's
     * default.
     */
    companion object {
        const val CHANNEL_JAMENDO = 1
        const val CHANNEL_SOUND = 3
        const val CHANNEL_XM = 5
        const val CHANNEL_BD = 6
        const val CHANNEL_YT = 8
        const val CHANNEL_NHAC = 9
        const val CHANNEL_FREEMP3 = 10
        const val CHANNEL_ARCHIVE = 11
    }
}
