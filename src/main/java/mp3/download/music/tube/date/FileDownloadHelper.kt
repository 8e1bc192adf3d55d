/*
 * Starts music downloads through the FileDownloader library, tracks each task's MusicBean, and
 * reports progress both to the UI and to a status-bar notification. startDownload picks a file
 * path, starts a task tagged with the bean, and records the task id in beansById. The
 * NotificationListener callbacks look beans up by that id, update their status and progress,
 * reorder the shared downloadList, save it to Constants.downloadCache and post sticky
 * DownloadEvents on EventBus. Posted event statuses are 0 when a download starts, 1 on progress, 2
 * on completion with progress 100, and 3 for a missing URL or an error. NotificationItem builds
 * and updates the notification shown for each task.
 */
package mp3.download.music.tube.date

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.inmobi.ads.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.notification.BaseNotificationItem
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener
import java.io.File
import java.util.Date
import java.util.concurrent.Executors
import mp3.download.music.tube.date.home.MainActivity
import mp3.download.music.tube.date.util.DownloadCountUtil
import mp3.download.music.tube.date.util.FileUtil
import mp3.download.music.tube.date.util.ToastUtils
import mp3.download.music.tube.date.z.DownloadEvent
import mp3.download.music.tube.date.z.MusicBean
import org.greenrobot.eventbus.EventBus

class FileDownloadHelper private constructor() {
    companion object {
        private var instance: FileDownloadHelper? = null

        /**
         * Name of the subfolder under the save root; getSaveDirectory reads it on every call, so
         * assigning it changes where later downloads go.
         */
        @JvmField
        var directoryName: String? = StringFog.decode(byteArrayOf(), byteArrayOf())

        /**
         * Maps FileDownloader task ids to their beans; listener callbacks ignore any task whose id
         * is not in this map.
         */
        private val beansById: HashMap<Int, MusicBean> = HashMap()
        /**
         * Copy of all tracked beans, rebuilt from beansById just before each remove-then-add
         * reorder of downloadList.
         */
        private var beanSnapshot: MutableList<MusicBean?> = ArrayList()
        /**
         * Shared list of downloads handed out by getDownloads and written back to
         * Constants.downloadCache after completion or error.
         */
        private val downloadList = ArrayList<MusicBean?>()

        /**
         * The first null check skips the lock once the instance exists; the second, inside the
         * lock, stops two threads that both saw null from each creating an instance.
         */
        fun getInstance(): FileDownloadHelper {
            if (instance == null) {
                synchronized(FileDownloadHelper::class.java) {
                    if (instance == null) {
                        instance = FileDownloadHelper()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Seeds the list with downloads cached earlier, so a new helper starts with the previous
     * entries.
     */
    init {
        if (Constants.downloadCache != null) {
            val cache = Constants.downloadCache
            if (cache != null) {
                downloadList.addAll(cache)
            }
        }
    }

    /**
     * Passes the id and path to FileDownloader's clear; beansById and downloadList are left
     * unchanged.
     */
    fun setTaskPath(id: Int, path: String) {
        FileDownloader.getImpl().clear(id, path)
    }

    /**
     * Removes the bean from the list and then only the first map entry holding an equal bean; any
     * exception is swallowed, so callers get no failure signal.
     */
    fun removeBean(musicBean: MusicBean) {
        try {
            if (downloadList != null) {
                downloadList.remove(musicBean)
            }
            val it = beansById.entries.iterator()
            while (it.hasNext()) {
                if (it.next().value == musicBean) {
                    it.remove()
                    return
                }
            }
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Returns a new list with nulls dropped and the order reversed, so changing it does not touch
     * downloadList.
     */
    val reversedDownloadList: ArrayList<MusicBean>
        get() = ArrayList(downloadList.filterNotNull().asReversed())

    fun startDownload(source: String, bean: MusicBean): Int {
        DownloadCountUtil.decrementDownloadCount()
        FbEvent.logBeanEvent(source, bean)
        // With no URL, no task is created: a sticky status-3 event with progress 0 is posted and 0
        // is returned in place of a task id.
        if (TextUtils.isEmpty(bean.downloadUrl)) {
            val event = DownloadEvent()
            event.status = 3
            event.progress = 0
            event.bean = bean
            EventBus.getDefault().postSticky(event)
            return 0
        } else {
            // Slashes are replaced so a title or artist name cannot add directory levels to the
            // file path.
            val titlePart = fileNamePart(bean.title)
            val artistPart = fileNamePart(bean.artistName)
            var downloadDirectory = getSaveDirectory() + File.separator + titlePart +
                    StringFog.decode(byteArrayOf(), byteArrayOf()) + artistPart +
                    StringFog.decode(byteArrayOf(), byteArrayOf())

            try {
                // If a file already sits at the chosen path, the current time in milliseconds is
                // added to the name so the new download does not reuse that file.
                if (File(downloadDirectory).exists()) {
                    downloadDirectory =
                        getSaveDirectory() + File.separator + titlePart + StringFog.decode(
                            byteArrayOf(), byteArrayOf()
                        ) + artistPart + StringFog.decode(
                            byteArrayOf(), byteArrayOf()
                        ) + Date().time.toString() +
                                StringFog.decode(byteArrayOf(), byteArrayOf()) +
                                StringFog.decode(byteArrayOf(), byteArrayOf())

                }
            } catch (ignored: Throwable) {
            }

            // Holds the full file path only until the task starts; it is replaced with the
            // directory further down.
            bean.location = downloadDirectory
            //将string的地址转成uri
            if (Uri.parse(downloadDirectory) == null) {
                ToastUtils.showShort(
                    StringFog.decode(byteArrayOf(), byteArrayOf())
                )
                // Returns 0 without starting a task, the same value as the missing-URL case.
                return 0
            }
            val listener: FileDownloadNotificationListener =
                NotificationListener(FileDownloadNotificationHelper<NotificationItem>())
            // The bean is stored as the task tag, and the notification listener relies on it being
            // present; auto-retry is set to one attempt and forced re-download is on.
            val task = FileDownloader.getImpl().create(bean.downloadUrl)
            task.setPath(downloadDirectory)
            task.setAutoRetryTimes(1)
            task.setTag(bean)
            task.setListener(listener)
            task.setForceReDownload(true)
            val taskId = task.start()
            ToastUtils.showShort(bean.title + StringFog.decode(byteArrayOf(), byteArrayOf()))
            // From here on, location holds the directory and fileName holds the file name, until a
            // completion callback changes location.
            bean.location = getSaveDirectory()
            bean.fileName = titlePart + StringFog.decode(byteArrayOf(), byteArrayOf()) + artistPart +
                    StringFog.decode(byteArrayOf(), byteArrayOf())
            // The two paths differ when the timestamped name was chosen above, so fileName takes
            // the name actually used on disk.
            if (File(bean.location, bean.fileName).path != File(downloadDirectory).path) bean.fileName = File(downloadDirectory).name
            beansById[taskId] = bean
            // Removing every tracked bean and then adding them all back leaves one copy of each,
            // as judged by MusicBean equality, at the end of the list in the map's iteration
            // order.
            beanSnapshot = ArrayList(beansById.values)

            try {
                downloadList.removeAll(beanSnapshot)
            } catch (ignored: Throwable) {
            }

            downloadList.addAll(beanSnapshot)
            val event = DownloadEvent()
            event.status = 0
            event.progress = 0
            event.bean = bean
            EventBus.getDefault().postSticky(event)
            return taskId
        }
    }

    /**
     * For example, "AC/DC" becomes "AC_DC"; a null part becomes the text "null".
     */
    private fun fileNamePart(part: String?): String {
        return part.toString().replace('/', '_').replace('\\', '_')
    }

    /**
     * Returns the live shared list, not a copy, so a caller's edits change what the listener
     * callbacks later reorder and cache.
     */
    fun getDownloads(): ArrayList<MusicBean?> {
        return if (downloadList == null) ArrayList() else downloadList
    }


    fun getSaveDirectory(): String {
        // Default location is a folder under the external storage root; from Android 10 the first
        // app media directory is preferred, then the app's own Music directory.
        var musicDirectory = File(Environment.getExternalStorageDirectory(), directoryName)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val externalMediaDirs = MusicApp.getInstance()!!.externalMediaDirs
            if (externalMediaDirs != null && externalMediaDirs.isNotEmpty()) {
                musicDirectory = File(externalMediaDirs[0], directoryName)
            } else {
                //外置path
                val externalFilesDir =
                    MusicApp.getInstance()!!.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                if (externalFilesDir != null) {
                    musicDirectory = File(externalFilesDir, directoryName)
                }
            }
        }
        // Creates any missing parent folders so the download task can write into the returned
        // path.
        if (!musicDirectory.exists()) {
            musicDirectory.mkdirs()
        }
        return musicDirectory.absolutePath

    }


    private inner class NotificationListener(helper: FileDownloadNotificationHelper<NotificationItem>) :
        FileDownloadNotificationListener(helper) {
        /**
         * The tag must be the MusicBean set in startDownload; a task with no tag throws here. The
         * notification starts with an empty description.
         */
        override fun create(task: BaseDownloadTask): BaseNotificationItem? {
            val id = task.id
            val tag = task.tag ?: throw NullPointerException(
                StringFog.decode(byteArrayOf(), byteArrayOf())
            )
            val title = (tag as MusicBean).title
            return NotificationItem(id, title, "")
        }

        override fun destroyNotification(task: BaseDownloadTask) {
            super.destroyNotification(task)
            // Each call starts a new single-thread executor for this work. On completion it only
            // shows a toast; otherwise it deletes the task's temp file, which is where
            // FileDownloader keeps an unfinished download.
            Executors.newSingleThreadExecutor().execute(Runnable {
                if (task.status == FileDownloadStatus.completed) {
                    //已经下载完成
                    val tag = task.tag ?: throw NullPointerException(
                        StringFog.decode(byteArrayOf(), byteArrayOf())
                    )
                    val bean = tag as MusicBean
                    ToastUtils.showLong(bean.title + StringFog.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    // FileDownloader keeps an unfinished download in its temp file
                    val mp3File: File = File(com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(task.path))
                    if (mp3File.exists()) {
                        mp3File.delete()
                    }
                }
            })
        }

        /**
         * Only tasks still in beansById are handled, so a bean removed through removeBean gets no
         * completion event.
         */
        override fun completed(task: BaseDownloadTask) {
            super.completed(task)
            if (beansById[task.id] != null) {
                val musicPath: String? = task.path
                // Below Android 10, location becomes the plain file path and a broadcast is sent
                // with a URI built from that path; a failure to send is only logged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val bean = beansById[task.id]
                    bean!!.location = musicPath
                    completeTask(task)
                    try {
                        val uri: Uri =
                            Uri.parse(StringFog.decode(byteArrayOf(), byteArrayOf()) + task.path)
                        MusicApp.getInstance()!!
                            .sendBroadcast(Intent(StringFog.decode(byteArrayOf(), byteArrayOf()), uri))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } else {
                    //android 10的适配
                    val uri: Uri? = FileUtil.fileToUri(File(musicPath))
                    if (uri != null) {
                        val bean = beansById[task.id]
                        bean!!.location = uri.toString()
                    }
                    completeTask(task)
                }
            }
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            super.error(task, e)
            if (beansById[task.id] != null) {
                val bean = beansById[task.id]
                // Marks the bean with status 3, the same value as the sticky error event posted
                // below.
                bean!!.downloadStats = 3

                try {
                    // Same remove-then-add reorder as completeTask, after which the list is saved
                    // to the cache; any exception skips the save but still lets the event post.
                    beanSnapshot = ArrayList(beansById.values)
                    synchronized(downloadList) {
                        downloadList.removeAll(beanSnapshot)
                    }
                    downloadList.addAll(beanSnapshot)
                    Constants.downloadCache = downloadList
                } catch (ignored: Throwable) {
                }

                val event = DownloadEvent()
                event.status = 3
                event.progress = 0
                event.bean = beansById[task.id]
                EventBus.getDefault().postSticky(event)
                run {
                    ToastUtils.showLong(StringFog.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            super.progress(task, soFarBytes, totalBytes)
            if (beansById[task.id] != null) {
                beansById[task.id]!!.downloadStats = 1
                // Multiplying as Long keeps large files from overflowing Int: 30,000,000 bytes
                // times 100 is 3,000,000,000, above Int's limit. For 512 of 2048 bytes the result
                // is 25.
                val progress: Int = (soFarBytes.toLong() * 100 / totalBytes).toInt()
                val bean = beansById[task.id]
                beansById[task.id]!!.progress = progress
                val event = DownloadEvent()
                event.status = 1
                event.progress = progress
                // Sends only the bytes added since the last callback: if the bean last held 1000
                // and soFarBytes is now 3000, soBytes is 2000.
                event.soBytes = soFarBytes.toLong() - bean!!.soFarBytes
                event.bean = beansById[task.id]
                bean.soFarBytes = soFarBytes.toLong()
                EventBus.getDefault().postSticky(event)
            }
        }

        /**
         * 完成任务
         */
        private fun completeTask(task: BaseDownloadTask) {
            // Reached only from completed after the bean was found in the map, so the non-null
            // assertion holds. The bean is marked with status 2.
            val bean = beansById[task.id]
            bean!!.downloadStats = 2
            beanSnapshot = ArrayList(beansById.values)
            downloadList.removeAll(beanSnapshot)

            downloadList.addAll(beanSnapshot)
            Constants.downloadCache = downloadList

            val event = DownloadEvent()
            event.status = 2
            event.progress = 100
            event.bean = beansById[task.id]
            EventBus.getDefault().postSticky(event)
            // Sets the Constants flag after the updated list has been written to
            // Constants.downloadCache.
            Constants.isDownloadInfoAddToCache = true

        }
    }


    /**
     * One notification per task, shown and updated under the task id; the builder made in init is
     * reused by every show call.
     */
    class NotificationItem(id: Int, title: String?, desc: String) : BaseNotificationItem(id, title, desc) {
        private var pendingIntent: PendingIntent? = null
        private var builder: NotificationCompat.Builder

        init {
            // Tapping the notification opens MainActivity; an explicit mutability flag is needed
            // for pending intents on Android 12 and later.
            val intent: Intent = Intent.makeMainActivity(ComponentName(MusicApp.getInstance()!!, MainActivity::class.java))
            pendingIntent = PendingIntent.getActivity(
                MusicApp.getInstance(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // From Android 8 a notification needs a channel, so a low-importance channel is
            // created and its id is given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    StringFog.decode(byteArrayOf(), byteArrayOf()),
                    com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_MIN
                )
                getManager().createNotificationChannel(channel)
                builder = NotificationCompat.Builder(
                    com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext(),
                    StringFog.decode(byteArrayOf(), byteArrayOf())
                )
            } else builder = NotificationCompat.Builder(
                com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext(),
                com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext().getString(R.string.app_name)
            )
            // Only-alert-once keeps the frequent progress updates from alerting again; the
            // notification is ongoing and cancels itself when tapped.
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS).setOnlyAlertOnce(true).setOngoing(true).setAutoCancel(true)
                    .setContentTitle(getTitle()).setContentText(desc)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
        }

        override fun show(m: Boolean, type: Int, b: Boolean) {
            try {
                // Adds a status text to the description for the listed status codes; any other
                // code, such as 2 or 4, leaves the description unchanged.
                var s = getDesc()
                // FileDownloadStatus codes
                when (type) {
                    -4 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    -3 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    -2 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    -1 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    1 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    3 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    5 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                    6 -> s += StringFog.decode(byteArrayOf(), byteArrayOf())
                }

                builder.setContentTitle(this.getTitle()).setContentText(s)
                // The ticker text is set only when the first argument is true.
                if (m) {
                    builder.setTicker(s)
                }
                // Progress is indeterminate whenever the last argument is false. Notifying again
                // under the same id replaces the previous notification, and any failure is
                // swallowed.
                builder.setProgress(getTotal(), getSofar(), !b)
                getManager().notify(getId(), builder.build())
            } catch (ignored: Throwable) {
            }
        }
    }
}
