package mp3.download.music.tube.date.z

import base.bean.BaseBean

class DownloadEvent : BaseBean() {
    @get:JvmName("bean") var bean: MusicBean? = null
    @get:JvmName("progress") var progress = 0
    var soBytes: Long = 0
    @get:JvmName("status") var status = 0
    fun getBean() = bean
    fun getProgress() = progress
    fun getStatus() = status
}
