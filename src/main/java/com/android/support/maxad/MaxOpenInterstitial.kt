/*
 * Keeps one shared MAX interstitial: loadInterstitial creates and loads it with this object as ad
 * and revenue listener, and the SDK callbacks drive the rest. A successful load resets the failure
 * count and tells the optional AdLoadedListener; failed loads retry after a growing delay; closing
 * the ad destroys it. Showing and isAdReady also need the loadad flag from Facebook's bean. Each
 * paid impression is sent to FbEvent as a Bundle.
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
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class MaxOpenInterstitial private constructor() : MaxAdListener, MaxAdRevenueListener {

    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Consecutive load failures since the last successful load; sets the retry delay and is reset
     * to 0 in onAdLoaded.
     */
    private var failureCount = 0
    private var adLoadedListener: AdLoadedListener? = null

    companion object {
        val instance = MaxOpenInterstitial()
    }

    interface AdLoadedListener {
        fun onAdLoaded()
    }

    fun setAdLoadedListener(listener: AdLoadedListener?) {
        adLoadedListener = listener
    }

    override fun onAdLoaded(ad: MaxAd) {
        failureCount = 0
        adLoadedListener?.onAdLoaded()
    }

    override fun onAdDisplayed(ad: MaxAd) = Unit

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A failed display starts a fresh load on the same ad object, so loadInterstitial must
        // have run before.
        interstitialAd!!.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) = Unit

    override fun onAdHidden(ad: MaxAd) {
        destroyAd()
    }

    /**
     * Delay is 2 to the power min(6, failureCount) seconds: first failure waits 2000 ms, third
     * 8000 ms, and from the sixth on it stays at 64000 ms.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Retry with exponential backoff, capped at 2^6 seconds
        failureCount++
        val delay =
            TimeUnit.SECONDS.toMillis(2.0.pow(kotlin.math.min(6, failureCount).toDouble()).toLong())

        // Handler() uses the calling thread's Looper, so the retry runs on the thread that
        // delivered this callback.
        Handler().postDelayed({
            interstitialAd!!.loadAd()
        }, delay)
    }

    fun loadInterstitial(activity: Activity?) {
        // Each call builds a new ad object tied to the given activity and replaces the stored
        // reference.
        interstitialAd = MaxInterstitialAd(StringFog.decrypt(byteArrayOf(), byteArrayOf()), MusicApp.appLovinSdk, activity)
        interstitialAd!!.setListener(this)
        interstitialAd?.setRevenueListener(this)

        interstitialAd!!.loadAd()
    }

    fun destroyAd() {
        interstitialAd?.destroy()
    }

    fun showInterstitial() {
        val config = Facebook.getInstance()!!.bean!!
        // Does nothing when loadad is off, no ad was created, or the ad is not ready yet.
        if (config.loadad && interstitialAd != null) {
            if (interstitialAd!!.isReady) {
                interstitialAd!!.showAd()
            }
        }
    }

    val isAdReady: Boolean
        get() {
            if (interstitialAd == null) {
                return false
            }
            val config = Facebook.getInstance()!!.bean!!
            return config.loadad && interstitialAd!!.isReady
        }

    /**
     * Sends fixed StringFog pairs, the network name, the format label, "adUnitId-placement" and
     * the revenue as a double.
     */
    override fun onAdRevenuePaid(ad: MaxAd?) {
        val revenue = ad!!.revenue

        var networkName = ad.networkName
        var adUnitId = ad.adUnitId
        var format = ad.format

        var placement = ad.placement
        val params = Bundle()
        params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName)
        params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), format.label)
        params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "$adUnitId-$placement")
        params.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        params.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), revenue)
        FbEvent.logBundleEvent(params)
    }
}
