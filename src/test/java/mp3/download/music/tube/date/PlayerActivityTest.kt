/*
 * Opens PlayerActivity over a song already playing in MusicManager and checks that screen and
 * manager stay in step. It covers the title and total time, the play/pause icon, next and
 * previous, and the download button leading through QualityDialog to FileDownloadHelper. setUp
 * starts playback first, then builds the activity from the intent that launch() queued.
 */
package mp3.download.music.tube.date

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.okhttp.musiclibrary.manager.MusicManager
import java.time.Duration
import mp3.download.music.tube.date.util.ConverUtils
import mp3.download.music.tube.date.views.QualityDialog
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private lateinit var controller: ActivityController<PlayerActivity>
    private lateinit var activity: PlayerActivity

    /**
     * 300 ms of looper time covers the 100 ms preparation the media info gives.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun song(id: String) = MusicBean().apply {
        this.id = id
        title = "Song $id"
        downloadUrl = "http://127.0.0.1:8765/audio/$id.mp3"
        channel = 1
    }

    @Before
    fun openPlayerOnPlayingSong() {
        // 200000 ms is 3 min 20 s, the "3:20" asserted as the total time.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200_000, 100) }
        // ConverUtils turns the beans into the SongInfo list the manager plays.
        MusicManager.get().playMusic(ConverUtils.toSongInfoList(arrayListOf(song("1"), song("2"))), 0)
        idle()
        val app = RuntimeEnvironment.getApplication()
        PlayerActivity.launch(app)
        // Building from the queued intent keeps whatever extras launch() put on it.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        activity = controller.get()
        idle()
    }

    @After
    fun close() {
        controller.destroy()
    }

    private fun songName() = activity.findViewById<TextView>(com.okhttp.musiclibrary.R.id.song_name).text.toString()

    /**
     * createdFromResId tells which drawable resource the button is showing.
     */
    private fun shownIcon() = shadowOf(activity.playPauseBtn!!.drawable).createdFromResId

    @Test
    fun showsPlayingSongAndDrivesTheManager() {
        assertEquals("Song 1", songName())
        assertEquals("3:20", activity.totalTimeTv!!.text.toString())
        assertTrue(MusicManager.isPlaying())

        activity.playPauseBtn!!.performClick()
        assertFalse(MusicManager.isPlaying())
        // While paused the button shows the play icon; while playing it shows the pause icon.
        assertEquals(R.drawable.icon_playing_play, shownIcon())
        activity.playPauseBtn!!.performClick()
        assertTrue(MusicManager.isPlaying())
        assertEquals(R.drawable.icon_playing_pause, shownIcon())

        activity.findViewById<ImageView>(R.id.btn_next).performClick()
        idle()
        assertEquals("Song 2", songName())
        assertTrue(MusicManager.isPlaying())
        activity.findViewById<ImageView>(R.id.btn_pre).performClick()
        idle()
        assertEquals("Song 1", songName())
    }

    @Test
    fun downloadButtonOpensQualityDialogWhoseChoiceStartsDownload() {
        activity.findViewById<ImageView>(R.id.btn_download).performClick()
        idle()
        // single() fails unless exactly one QualityDialog was added.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<QualityDialog>().single()
        dialog.requireView().findViewById<View>(R.id.common1_ll).performClick()
        idle()
        // The download list may hold nulls, so they are dropped before the song is picked out by
        // its title.
        val started = FileDownloadHelper.getInstance().getDownloads().filterNotNull().single { it.title == "Song 1" }
        assertEquals("http://127.0.0.1:8765/audio/1.mp3", started.downloadUrl)
    }
}
