/*
 * Robolectric tests for the Max ad wrappers: when each kind of ad loads, shows and reloads, how
 * failed loads are retried, and how ad revenue reaches analytics. Loads fill on the main looper,
 * so each test idles it, and a growth in events counts shown or filled ads. The ad singletons keep
 * their state across tests in one JVM, which is why several steps reset or restore it.
 */
package com.android.support.maxad

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.android.support.link.Facebook
import com.applovin.mediation.ads.MaxStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import mp3.download.music.tube.date.home.MainActivity
import mp3.download.music.tube.date.util.DownloadCountUtil
import mp3.download.music.tube.date.views.QualityDialog
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaxAdWrappersTest {
    private val looper get() = shadowOf(getMainLooper())
    /**
     * Read on each access: the analytics instance's logged events, compared before and after an
     * action.
     */
    private val events get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events

    @Before
    fun loadAdOn() {
        // This shared flag turns ad loading on before every test.
        Facebook.getInstance().bean.loadad = true
    }

    @After
    fun fillAgain() {
        // Clears any failures a test left queued, so the next test's loads fill.
        MaxStandIn.failNextLoads = 0
    }

    /** A started activity; idles so that an open ad waiting from an earlier test shows now (the app came to the front). */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { looper.idle() }

    /**
     * Expects a created-and-started MainActivity to show the open interstitial once it has loaded.
     */
    @Test
    fun mainActivityShowsOpenInterstitialOnceLoaded() {
        // an earlier test in this JVM may have resumed MainActivity already; its onCreate loads the ad only before that
        MainActivity::class.java.getDeclaredField("resumed").apply { isAccessible = true }.setBoolean(null, false)
        activity() // the app is already in the foreground (the splash's place)
        val before = events.size
        // created and started only: its first resume stops at MusicApp.hasProxy's System.getProperty("") (hidden key)
        Robolectric.buildActivity(MainActivity::class.java).create().start()
        looper.idle()
        assertEquals("one ad shown (its revenue logged)", before + 1, events.size)
        // Showing consumes the ad, so it is no longer ready.
        assertFalse(MaxOpenInterstitial.instance.isAdReady)
    }

    @Test
    fun backInterstitialShowsLoadedAdElseReturnsFalse() {
        val back = MaxBackInterstitial.getInstance()
        back.loadInterstitial(activity())
        // The load has not filled before the looper runs, so nothing shows yet.
        assertFalse(back.showInterstitial())
        looper.idle()
        assertTrue(back.showInterstitial())
        assertFalse("shown: none ready until it reloads", back.showInterstitial())
    }

    @Test
    fun rewardedAdUnlocksQualityDialogChoices() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MaxRewarded.getInstance().loadAd(host)
        looper.idle()
        // Brings the shared download count to zero, whatever earlier tests left.
        while (DownloadCountUtil.getDownloadCount() > 0) DownloadCountUtil.decrementDownloadCount()
        val dialog = QualityDialog()
        dialog.show(host.supportFragmentManager, "quality")
        looper.idle()
        val hint = dialog.requireView().findViewById<View>(R.id.common1_hint_tv)!!
        assertEquals("locked", View.VISIBLE, hint.visibility)
        // Picking the locked option shows the loaded rewarded ad, whose reward then hides the
        // hint.
        dialog.requireView().findViewById<View>(R.id.common1_ll)!!.performClick()
        looper.idle()
        assertEquals("unlocked by the RewardEvent", View.GONE, hint.visibility)
    }

    @Test
    fun failedLoadRetriesWithBackOffAndGivesUpAfterFifthFailure() {
        val rewarded = MaxRewarded.getInstance()
        val host = activity()
        MaxStandIn.failNextLoads = 4
        rewarded.loadAd(host)
        looper.idle()
        // retries after 2, 4, 8 and 16 s: the fifth load fills at 30 s
        looper.idleFor(Duration.ofMillis(29_999))
        assertFalse(rewarded.isReady)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(rewarded.isReady)

        MaxStandIn.failNextLoads = 5
        rewarded.loadAd(host)
        // Ten minutes is well past every retry delay, so any further load would already have run.
        looper.idleFor(Duration.ofMinutes(10))
        assertEquals("five loads tried", 0, MaxStandIn.failNextLoads)
        assertFalse("no sixth", rewarded.isReady)
        rewarded.loadAd(host) // a fill resets its failure count for the tests after this one
        looper.idle()
    }

    @Test
    fun openAdShowsWhenAppReturnsToForeground() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        looper.idle()
        MaxOpenAd.instance.loadAd(screen.get())
        looper.idle()
        val before = events.size
        // Stopping the only activity sends the app to the background. Starting it again is the
        // return that shows the open ad.
        screen.pause().stop()
        screen.start()
        looper.idle()
        assertEquals(before + 1, events.size)
    }

    @Test
    fun downloadBannerMovesToTheNewScreensLayout() {
        val first = FrameLayout(activity())
        MaxDownBanner.getInstance().loadBanner(first.context as Activity, first)
        looper.idle()
        val second = FrameLayout(activity()) // the screen was recreated
        MaxDownBanner.getInstance().loadBanner(second.context as Activity, second)
        looper.idle()
        // The banner now sits in the new layout as its single child and is visible.
        assertEquals(1, second.childCount)
        assertEquals(View.VISIBLE, second.getChildAt(0).visibility)
    }

    @Test
    fun adRevenueReachesFbEventLogBundleEvent() {
        val host = activity()
        val before = events.size
        // Loading a banner logs exactly one revenue event once it fills.
        MaxPlayBanner.instance.loadBanner(host, FrameLayout(host))
        looper.idle()
        assertEquals(before + 1, events.size)
        assertEquals(0.0, events.last().value.getDouble("", -1.0), 0.0)
    }
}
