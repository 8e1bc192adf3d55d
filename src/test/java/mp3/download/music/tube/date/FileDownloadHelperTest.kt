/*
 * Checks FileDownloadHelper against real HTTP downloads. Tracks served by StubServer, or by an
 * HttpServer made inside a test, go through FileDownloader. The test watches each bean's
 * downloadStats and the DownloadEvents posted on the default EventBus. setUp starts the stub,
 * creates the in-process download service and registers the Events collector, and tearDown undoes
 * both. In these asserts status 2 means finished and 3 means failed.
 */
package mp3.download.music.tube.date

import android.net.Uri
import android.os.Looper
import com.liulishuo.filedownloader.services.FileDownloadService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import localserver.StubServer
import mp3.download.music.tube.date.z.DownloadEvent
import mp3.download.music.tube.date.z.MusicBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileDownloadHelperTest {
    /**
     * Collects every DownloadEvent posted on the bus; the copy-on-write list lets the asserts
     * iterate while an add may still happen.
     */
    class Events {
        val list = CopyOnWriteArrayList<DownloadEvent>()

        @Subscribe
        fun on(event: DownloadEvent) {
            list.add(event)
        }
    }

    private val events = Events()

    @Before
    fun setUp() {
        StubServer.start()
        // the host's part: Robolectric starts no service, FileDownloader waits for its in-process service
        Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java).create().startCommand(0, 1)
        // Runs the service's start-up work before any download is requested.
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().register(events)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(events)
        StubServer.stop()
    }

    /** FileDownloader posts its callbacks to the main looper with a short delay: run the clock until done. */
    private fun waitFor(done: () -> Boolean) {
        // After 15 s the wait returns quietly, and the asserts that follow report the failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Advances the looper clock so delayed callbacks run, then sleeps so the download
            // threads make real progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * A null url drives the helper down its no-URL failure path.
     */
    private fun bean(title: String, url: String?) = MusicBean().apply {
        this.title = title
        artistName = "Gen"
        downloadUrl = url
    }

    @Test
    fun startDownloadSavesTheTrackAndReportsProgressAndCompletion() {
        val helper = FileDownloadHelper.getInstance()
        val bean = bean("Tone", "http://127.0.0.1:8765/audio/t1.wav")
        // A non-zero return means the download was accepted; the no-URL case returns 0.
        assertTrue(helper.startDownload("test", bean) != 0)
        waitFor { bean.downloadStats == 2 }

        // location holds a URI string, so its path gives the file on disk.
        val file = File(Uri.parse(bean.location).path!!)
        assertEquals(File(helper.getSaveDirectory()), file.parentFile)
        // A finished WAV file starts with the four bytes "RIFF", so this proves the whole header
        // was written.
        assertEquals("RIFF", String(file.readBytes().copyOf(4)))
        // Events are matched by bean identity, and distinct keeps first-seen order, so the
        // statuses must have run 0, then 1, then 2.
        assertEquals(listOf(0, 1, 2), events.list.filter { it.bean === bean }.map { it.status }.distinct())
        assertEquals(100, events.list.last().progress)
        // A finished bean is also added to the shared Constants.downloadCache.
        assertTrue(Constants.downloadCache!!.contains(bean))
    }

    @Test
    fun beanWithoutDownloadUrlGetsTheFailureEvent() {
        // Without a URL nothing is started: the call returns 0 and posts exactly one status-3
        // event, with no 0 or 1 before it.
        assertEquals(0, FileDownloadHelper.getInstance().startDownload("test", bean("None", null)))
        assertEquals(listOf(3), events.list.map { it.status })
    }

    @Test
    fun brokenDownloadIsMarkedFailedAndItsPartialFileRemoved() {
        // a server that promises 64 KB and breaks off after 4 KB
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/cut.wav") { ex ->
            ex.sendResponseHeaders(200, 65536)
            ex.responseBody.write(ByteArray(4096))
            ex.responseBody.flush()
            ex.close()
        }
        server.start()
        try {
            val helper = FileDownloadHelper.getInstance()
            val bean = bean("Cut", "http://127.0.0.1:${server.address.port}/cut.wav")
            helper.startDownload("test", bean)
            // Status 3 marks the download as failed.
            waitFor { bean.downloadStats == 3 }
            // The partial file is found by the bean's title at the start of a name in the save
            // directory.
            val partial = { File(helper.getSaveDirectory()).list()!!.any { it.startsWith("Cut") } }
            // Removing the partial file can lag behind the failed status, so the looper keeps
            // running until it is gone.
            waitFor { !partial() }

            assertEquals(3, events.list.last().status)
            assertFalse(partial())
        } finally {
            // stop(0) closes the server at once, even if the assert above failed.
            server.stop(0)
        }
    }
}
