/*
 * Keeps one full-screen interstitial loaded and shows it only while the loadad flag on
 * Facebook.instance's bean is set. loadAd creates the ad and registers this object for load and
 * revenue callbacks. Those callbacks keep the ad loaded: they retry failed loads after a growing
 * delay and reload after the ad closes or fails to display.
 */
package com.android.support.maxad

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.android.support.link.Facebook
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.StringFog

class MaxOpenAd : MaxAdListener, MaxAdRevenueListener {
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Counts consecutive failed loads since the last success, and onAdLoaded resets it.
     */
    private var retryCount = 0

    fun loadAd(activity: Activity) {
        interstitialAd = MaxInterstitialAd(StringFog.decrypt(byteArrayOf(), byteArrayOf()), activity)
        interstitialAd?.setListener(this)
        interstitialAd?.setRevenueListener(this)
        interstitialAd?.loadAd()
    }

    fun isAdReady(): Boolean {
        // Facebook.instance and its bean must both be non-null here and in showAd, or the !!
        // throws.
        return interstitialAd != null && Facebook.instance!!.bean!!
            .loadad && interstitialAd!!.isReady
    }

    fun showAd() {
        if (Facebook.instance!!.bean!!.loadad) {
            if (interstitialAd != null) {
                if (interstitialAd!!.isReady) interstitialAd?.showAd()
            }
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // Reset retry attempt
        retryCount = 0
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // After a failure, a count of 1 waits 2 s, 2 waits 4 s, 3 waits 8 s and 4 waits 16 s. At 5
        // nothing is scheduled, and later loads come only from loadAd, onAdHidden or
        // onAdDisplayFailed.
        retryCount++
        if (retryCount >= 5) return
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryCount)).toLong())
        // Handler() binds to the calling thread's Looper, so this callback needs a thread that has
        // one, such as the main thread.
        Handler().postDelayed({
            if (interstitialAd != null) interstitialAd!!.loadAd()
        }, delayMillis)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {}
    override fun onAdClicked(maxAd: MaxAd) {}
    /**
     * Reloading once the ad closes means a fresh ad can be ready for the next showAd.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        if (interstitialAd != null) interstitialAd!!.loadAd()
    }

    override fun onAdDisplayFailed(
        maxAd: MaxAd,
        maxError: MaxError
    ) {
        // A display failure also triggers a fresh load rather than a retry of the same ad.
        if (interstitialAd != null) interstitialAd!!.loadAd()
    }

    /**
     * Follows the same steps as MaxMrec.onAdRevenuePaid and passes the network name, format label,
     * "unitId-placement" and revenue to FbEvent.logBundleEvent.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        val revenue = ad.revenue
        val networkName = ad.networkName
        val adUnitId = ad.adUnitId
        val format = ad.format
        val placement = ad.placement

        val params = Bundle()
        params.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        params.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            networkName
        )
        params.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            format.label
        )
        params.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            "$adUnitId-$placement"
        )
        params.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        params.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            revenue
        )

        FbEvent.logBundleEvent(params)
    }

    companion object {
        /**
         * The constructor is public, so other instances can exist beside this shared one.
         */
        val instance = MaxOpenAd()
    }
}
