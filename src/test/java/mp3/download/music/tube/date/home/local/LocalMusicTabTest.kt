/*
 * Replaces the provider for the "media" authority with one that returns a single audio row.
 * Against it, the test checks ScanLocalMusic's conversion, LocalFragment stopping at its
 * permission check, and LocalAdapter rows opening PlayerActivity on tap. Each test builds a fresh
 * plain AppCompatActivity after the provider is registered.
 */
package mp3.download.music.tube.date.home.local

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.util.Timeutils
import com.android.support.link.Facebook
import mp3.download.music.tube.date.Constants
import mp3.download.music.tube.date.PlayerActivity
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LocalMusicTabTest {
    /** The host's MediaStore: one audio row, its columns in the order the scan reads them. */
    class MediaStoreRows : ContentProvider() {
        /**
         * Returning true lets the provider take queries.
         */
        override fun onCreate() = true
        /**
         * Projection, selection and order are ignored, so every query gets the same row: id 7, a
         * duration of 205000 ms and album id 3.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id", "title", "artist", "_data", "duration", "year", "track", "album_id", "album", "date_added"))
                .apply { addRow(arrayOf<Any>(7L, "Morning", "Ann", "/sdcard/Music/m.mp3", 205_000, 0, 1, 3L, "A", 0L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaStoreRows::class.java, "media")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun scanTurnsMediaStoreAudioRowsIntoLocalBeans() {
        // single() fails unless the scan yields exactly one bean.
        val bean = ScanLocalMusic.scanLocalMusic(activity).single()
        assertEquals("Morning", bean.title)
        assertEquals("Ann", bean.artistName)
        // The 205000 ms column is passed on as 205 seconds.
        assertEquals(Timeutils.formatDuration(205), bean.durationstr)
        // location is built from the external audio URI and the _id of 7, not from the _data path.
        assertEquals("content://media/external/audio/media/7", bean.location)
        assertTrue(bean.isLocal)
    }

    @Test
    fun tabStopsAtTheHiddenPermissionName() {
        val fragment = LocalFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Marking the tab visible is what starts its load.
        fragment.setUserVisibleHint(true)
        shadowOf(Looper.getMainLooper()).idle()
        // LocalFragment.kt:72 checks permission "" (hidden), never granted: a toast "" (hidden) and no scan
        assertEquals("", ShadowToast.getTextOfLatestToast())
        assertEquals(0, fragment.recyclerView!!.adapter!!.itemCount)
        assertTrue(Constants.downloadCacheEnabled)
    }

    @Test
    fun listedRowShowsTheSongAndTapPlaysItInThePlayer() {
        // The fragment never scans, so the adapter is built directly from the scan result.
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = LocalAdapter(activity, ScanLocalMusic.scanLocalMusic(activity))
        activity.setContentView(rv)
        shadowOf(Looper.getMainLooper()).idle()
        val row = rv.getChildAt(0)
        assertEquals("Morning", row.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("Ann", row.findViewById<TextView>(R.id.artist_tv).text.toString())
        // config without toPlayer: the built-in player; with one, Diversion.launchPlayer (no player_feature: the player too)
        for (toPlayer in listOf("", "other")) {
            Facebook.getInstance().bean.toPlayer = toPlayer
            row.performClick()
            // Both values of toPlayer must lead to PlayerActivity.
            assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
