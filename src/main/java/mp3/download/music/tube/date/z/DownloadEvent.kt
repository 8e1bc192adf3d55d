/*
 * Holds a MusicBean together with its download progress, bytes so far and status code.
 */
package mp3.download.music.tube.date.z

import base.bean.BaseBean

class DownloadEvent : BaseBean() {
    var bean: MusicBean? = null
    var progress = 0
    var soBytes: Long = 0
    var status = 0
}
