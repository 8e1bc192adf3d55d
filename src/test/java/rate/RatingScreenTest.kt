/*
 * Checks the rating screen: a sticky download event posted while MainActivity is created starts
 * RatingActivity only when the config's israte is true. RatingActivity.start sets a count that
 * makes shouldRate say yes on every count-th call. The last test expects RatingActivity itself to
 * fail while inflating its stars.
 */
package rate

import android.view.InflateException
import com.android.support.link.Facebook
import mp3.download.music.tube.date.home.MainActivity
import mp3.download.music.tube.date.z.DownloadEvent
import mp3.download.music.tube.date.z.MusicBean
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun startedActivities(): List<String?> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * The event posted by the tests: status 2 and an empty bean.
     */
    private fun finishedDownload() = DownloadEvent().apply { status = 2; bean = MusicBean() }

    @After
    fun clearStickyEvents() = EventBus.getDefault().removeAllStickyEvents()

    @Test
    fun finishedDownloadShowsTheRatingScreenWhenShouldRateAndIsrateSaySo() {
        // created, not resumed: onResume stops at System.getProperty("") (MusicApp.hasProxy, hidden key)
        val main = Robolectric.buildActivity(MainActivity::class.java).create()
        // Drops launches made by create, so only those caused by the events below are counted.
        startedActivities()
        RateManager.getInstance()
        // A count of 1 makes shouldRate say yes on each call, so israte alone decides.
        RatingActivity.start(app, 1)
        for (israte in listOf(false, true)) {
            Facebook.getInstance().bean.israte = israte
            EventBus.getDefault().postSticky(finishedDownload())
            assertEquals(israte, RatingActivity::class.java.name in startedActivities())
        }
        main.destroy()
    }

    @Test
    fun shouldRateComesOnEveryCountthFinishedDownload() {
        RatingActivity.start(app, 3)
        // Worked case: with 3, calls 3 and 6 of six give true, the rest false.
        assertEquals(listOf(false, false, true, false, false, true), List(6) { RatingActivity.shouldRate(app) })
    }

    @Test
    fun ratingScreenStopsAtStarPointContainersHiddenColour() {
        // The started intent is read back below to build the activity.
        RatingActivity.show(app, "", "", null)
        try {
            Robolectric.buildActivity(RatingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            fail("the stars were drawn")
        } catch (e: InflateException) {
            // StarPointContainer.kt:67 Color.parseColor("") (hidden colour): no star can be built or tapped
            assertTrue(generateSequence<Throwable>(e) { it.cause }.any { it is StringIndexOutOfBoundsException })
        }
    }
}
