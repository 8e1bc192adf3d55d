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
    @get:JvmName("id") @set:JvmName("id") var id: String? = null
    @get:JvmName("title") var title: String? = null
    var image: String? = null
    var artistName: String? = null
    var durationstr: String? = null
    @get:JvmName("downloadUrl") var downloadUrl: String? = null
    @get:JvmName("location") var location: String? = null
    var fileName: String? = null
    var listenUrl: String? = null
    var downloadUrl1: String? = null
    var downloadUrl2: String? = null
    var downloadUrl3: String? = null
    var realduration = 0
    @set:JvmName("channel") var channel = 0
    var progress = 0
    var downloadStats = 0
    var soFarBytes: Long = 0
    var ytlist: List<YTAudioBean>? = ArrayList<YTAudioBean>()
    var isLocal = false
    // the same members in the getter/setter and property forms the callers use
    fun getTitle() = title
    fun getLocation() = location
    fun getDownloadUrl() = downloadUrl
    fun setChannel(channel: Int) { this.channel = channel }
    var title1: String? @JvmName("title1") get() = title; @JvmName("title1") set(v) { title = v }
    var image1: String? @JvmName("image1") get() = image; @JvmName("image1") set(v) { image = v }
    var durationstr1: String? @JvmName("durationstr1") get() = durationstr; @JvmName("durationstr1") set(v) { durationstr = v }
    var listenUrl1: String? @JvmName("listenUrl1") get() = listenUrl; @JvmName("listenUrl1") set(v) { listenUrl = v }
    var downloadUrl11: String? @JvmName("downloadUrl11") get() = downloadUrl; @JvmName("downloadUrl11") set(v) { downloadUrl = v }
    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getArtistName1(): String? {
        return artistName
    }

    fun setArtistName1(artistName: String?) {
        this.artistName = artistName
    }

    val downloadUrl111: String? get() {
        return downloadUrl
    }

    fun setDownloadUrl11(downloadUrl: String?) {
        this.downloadUrl = downloadUrl
    }

    fun getDurationstr1(): String? {
        return durationstr
    }

    fun setDurationstr1(durationstr: String?) {
        this.durationstr = durationstr
    }

    fun getImage1(): String? {
        return image
    }

    fun setImage1(image: String?) {
        this.image = image
    }

    fun getListenUrl1(): String? {
        return listenUrl
    }

    fun setListenUrl1(listenUrl: String?) {
        this.listenUrl = listenUrl
    }

    fun getTitle1(): String? {
        return title
    }

    fun setTitle1(title: String?) {
        this.title = title
    }

    constructor() {}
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

    override fun hashCode(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.hash(downloadUrl)
        } else {
            if (downloadUrl != null) return downloadUrl.hashCode()
            0
        }
    }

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
