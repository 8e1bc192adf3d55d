/*
 * Posts finished-download events to MainActivity and checks which follow-up runs. When loadad is
 * set and an interstitial is loaded, the interstitial shows; otherwise RecommendActivity starts.
 * RatingActivity starts when the rating pace comes due. The Facebook bean, the default EventBus
 * and the MaxBackInterstitial instance are shared process-wide, so their state is set up inside
 * the test.
 */
package mp3.download.music.tube.date.home

import android.os.Looper
import com.android.support.link.Facebook
import com.android.support.maxad.MaxBackInterstitial
import com.android.support.referrer.ReferrerStream
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import mp3.download.music.tube.date.z.DownloadEvent
import mp3.download.music.tube.date.z.MusicBean
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rate.RatingActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityDownloadTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun downloadFinished() {
        // Status 2 marks the download as finished, and idling runs the main-thread handling it
        // triggers.
        EventBus.getDefault().post(DownloadEvent().apply { status = 2; bean = MusicBean() })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the next queued intent and returns null when nothing was started.
     */
    private fun started() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun finishedDownloadShowsTheInterstitialElseRecommendsAndRatingWhenDue() {
        // Keeps sticky events from earlier tests away from MainActivity's create.
        EventBus.getDefault().removeAllStickyEvents()
        RatingActivity.start(app, 3) // the rating manager's pace: every third finished download
        val bean = Facebook.getInstance().bean
        // Gives the referrer one promoted item, so RecommendActivity has something to show.
        bean.referrer = Gson().fromJson("""{"general":{"":{"items":[{"title":"Radio","pkg":"com.example.radio"}]}}}""",
            ReferrerStream::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        bean.loadad = true
        MaxBackInterstitial.getInstance().loadInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // The analytics event count before the first download shows whether the interstitial
        // logged its revenue.
        val analytics = FirebaseAnalytics.getInstance(app).events
        val logged = analytics.size

        downloadFinished()
        assertEquals("the interstitial was shown (its revenue logged)", logged + 1, analytics.size)
        assertNull(started())

        bean.loadad = false
        // With loadad off, the second finished download falls through to RecommendActivity.
        downloadFinished()
        assertEquals(RecommendActivity::class.java.name, started())

        // The third finished download meets the every-third pace, so RatingActivity starts.
        downloadFinished()
        assertEquals(RatingActivity::class.java.name, started())
    }
}
