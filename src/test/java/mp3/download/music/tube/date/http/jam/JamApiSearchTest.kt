package mp3.download.music.tube.date.http.jam

import base.util.Timeutils
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import mp3.download.music.tube.date.http.HttpInterface
import mp3.download.music.tube.date.http.HttpManager
import mp3.download.music.tube.date.http.JamendoInterceptor
import mp3.download.music.tube.date.http.MainLooperWait
import mp3.download.music.tube.date.z.MusicBean
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JamApiSearchTest.ShadowHttpManager::class])
class JamApiSearchTest {
    /** The music server's base URL is hidden (""): the test points the same Retrofit service at its own server. */
    @Implements(HttpManager::class)
    class ShadowHttpManager {
        /**
         * Reads the companion's server, so it only works after setUp has bound it; the port is
         * known only then.
         */
        @Implementation
        fun createJamendoNewService(): HttpInterface = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server!!.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().addInterceptor(JamendoInterceptor).build())
            .build().create(HttpInterface::class.java)
    }

    companion object {
        /**
         * Kept in the companion because the nested shadow class has no reference to the running
         * test instance.
         */
        var server: HttpServer? = null
    }

    /**
     * The handler answers every request with this status and body; tests change them before
     * calling search.
     */
    private var status = 200
    private var body = "[]"
    private var query: String? = null
    /**
     * Null means that callback has not fired yet; search stops waiting as soon as either one is
     * set.
     */
    private var tracks: List<MusicBean>? = null
    private var result: Boolean? = null
    private val callback = object : JamApi.JamCallback {
        override fun onTracks(tracks: ArrayList<MusicBean>?) {
            this@JamApiSearchTest.tracks = tracks
        }

        override fun onResult(finish: Boolean) {
            result = finish
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/search") { ex ->
                query = ex.requestURI.query
                val bytes = body.toByteArray()
                // The length sent is the byte count of the body, which is what the written bytes
                // must match.
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.write(bytes)
                ex.close()
            }
            start()
        }
    }

    @After
    fun tearDown() {
        // A failing stop is swallowed so that it cannot replace the test's own result.
        runCatching { server!!.stop(0) }
    }

    private fun search() {
        JamApi.search("rock", 20, 40, callback)
        MainLooperWait.until { tracks != null || result != null }
    }

    private fun track(id: Int, name: String, unavailable: Boolean) = mapOf(
        "id" to id, "name" to name, "cover_2" to "http://img/$id.jpg", "streamUrl" to "http://audio/$id.mp3",
        "duration" to 125, "unavailable" to unavailable
    )

    @Test
    fun searchTurnsTheTrackListIntoMusicBeansWithoutTheUnavailableOnes() {
        body = Gson().toJson(listOf(track(7, "Stone", false), track(8, "Gone", true)))
        search()
        // Only the part before "&identities" is compared, so whatever the request adds after it is
        // not checked here.
        assertEquals("query=rock&limit=20&offset=40", query!!.substringBefore("&identities"))
        // single() fails unless exactly one bean is left: track 8 is marked unavailable and must
        // be dropped.
        val bean = tracks!!.single()
        assertEquals(listOf("7", "Stone", "http://img/7.jpg", "http://audio/7.mp3", "http://audio/7.mp3"),
            listOf(bean.id, bean.title, bean.image, bean.downloadUrl, bean.listenUrl))
        assertEquals(MusicBean.CHANNEL_JAMENDO, bean.channel)
        assertEquals(Timeutils.formatDuration(125), bean.durationstr)
    }

    @Test
    fun emptyOrAllUnavailableListFinishesTheSearch() {
        for (list in listOf(emptyList(), listOf(track(8, "Gone", true)))) {
            body = Gson().toJson(list)
            // Reset on each pass so that the wait cannot end at once on the previous pass's
            // answer.
            result = null
            search()
            assertEquals(true, result)
        }
    }

    @Test
    fun serverErrorOrNoServerFailsTheSearch() {
        status = 500
        search()
        assertEquals(false, result)
        result = null
        // With the server stopped the connection is refused, and that too must report false.
        server!!.stop(0)
        search()
        assertEquals(false, result)
    }
}
