/*
 * Wraps one rewarded ad from the AppLovin MAX SDK behind a shared singleton. loadAd(activity)
 * creates the ad and registers this object as its event and revenue listener, so every later
 * callback lands here. The ad reloads itself after each hide or display failure, load failures
 * retry with growing delays, and a granted reward is handed on through the default EventBus.
 */
package com.android.support.maxad

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.util.DownloadCountUtil
import mp3.download.music.tube.date.z.RewardEvent
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxRewarded : MaxRewardedAdListener, MaxAdRevenueListener {
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Counts load failures since the last successful load; onAdLoaded resets it to zero, but hides
     * and display failures do not.
     */
    private var retryCount = 0

    override fun onAdClicked(ad: MaxAd) {
        FbEvent.logSuffixedEvent(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
    }
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        FbEvent.logSuffixedEvent(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        rewardedAd?.loadAd()
    }
    override fun onAdDisplayed(ad: MaxAd) {
        FbEvent.logSuffixedEvent(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
    }
    override fun onAdHidden(ad: MaxAd) {
        // Reloads as soon as the ad is closed so that the next showAd has an ad to play.
        rewardedAd?.loadAd()
    }
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        FbEvent.logSuffixedEvent(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        // Traced: failures one to four wait 2, 4, 8 and 16 seconds before reloading; the fifth
        // failure returns without scheduling, so retries stop until a load is started elsewhere.
        retryCount ++
        if (retryCount >= 5) return
        // Schedule a retry using exponential backoff.
        val retryDelay = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryCount)).toLong())
        // The runnable reads rewardedAd when it runs rather than when it is posted, and it runs on
        // the main thread.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                rewardedAd?.loadAd()
            }
        }, retryDelay)
    }
    override fun onAdLoaded(ad: MaxAd) {
        FbEvent.logSuffixedEvent(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        retryCount = 0
    }
    override fun onAdRevenuePaid(ad: MaxAd?) {
        // Ad revenue paid. Use this callback to track user revenue.
        // Miscellaneous data about the ad and the revenue.
        val revenue = ad!!.revenue
        val networkName = ad.networkName
        val adUnitId = ad.adUnitId
        // The mediation ad unit id.
        val format = ad.format // The ad format.
        val placement = ad.placement
        val params = Bundle()
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), networkName)
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), format.label)
        // Unit id and placement share one value joined by a hyphen; with unit "abc" and no
        // placement this becomes "abc-null", because Kotlin templates print null that way.
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), "$adUnitId-$placement")
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        params.putDouble(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), revenue)
        FbEvent.logBundleEvent(params)
    }
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        DownloadCountUtil.saveVideoInterval()
        // Other components learn of the reward only through this event, so they must be registered
        // with the default EventBus to react.
        EventBus.getDefault().post(RewardEvent())
    }
    override fun onRewardedVideoCompleted(ad: MaxAd) {}
    override fun onRewardedVideoStarted(ad: MaxAd) {}

    fun loadAd(activity: Activity) {
        FbEvent.logSuffixedEvent(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        rewardedAd = MaxRewardedAd.getInstance(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), MusicApp.appLovinSdk, activity)
        // Both listeners are set before the first loadAd, so the load result and any revenue reach
        // this object.
        rewardedAd!!.setListener(this)
        rewardedAd!!.setRevenueListener(this)
        // Load the first ad.
        rewardedAd!!.loadAd()
    }
    val isReady: Boolean get() = rewardedAd?.isReady == true
    fun showAd() {
        // Does nothing if loadAd was never called or the ad is still loading.
        if (isReady) rewardedAd!!.showAd()
    }
    
    companion object {
        /**
         * Created eagerly, so all callers share one ad and one retry counter.
         */
        private val instance = MaxRewarded()
        fun getInstance() = instance
    }
}
