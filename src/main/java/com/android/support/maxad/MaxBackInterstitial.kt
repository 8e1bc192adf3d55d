/*
 * Keeps one process-wide interstitial ad. It loads the ad on request, reloads it after it is
 * dismissed or fails to display, and retries failed loads with growing delays. loadInterstitial
 * must run first, because the listener callbacks and showInterstitial all act on the ad object it
 * creates. Each revenue callback is packed into a Bundle and passed to FbEvent.logBundleEvent.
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
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.MainActivity

class MaxBackInterstitial: MaxAdListener, MaxAdRevenueListener {
    private var interstitialAd: MaxInterstitialAd? = null

    /**
     * Counts load failures in a row. onAdLoaded resets it to zero, so the backoff starts over
     * after any success.
     */
    private var retryCount = 0

    companion object {
        /**
         * The single shared instance, so every caller uses the same ad and the same retry counter.
         */
        private val instance = MaxBackInterstitial()
        fun getInstance(): MaxBackInterstitial {
            return instance
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        retryCount = 0
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Once the ad is on screen, the current MainActivity is told to show its content; this is
        // skipped when no MainActivity instance is set.
        if (MainActivity.instance != null) {
            MainActivity.instance!!.showContent()
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        // Requests the next ad as soon as the shown one is dismissed, so one can be ready for the
        // next showInterstitial call.
        interstitialAd!!.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        retryCount++
        // Exponential backoff; gives up after the fifth failure in a row
        if (retryCount >= 5) {
            return
        }
        // The delay is 2 to the power retryCount seconds: the first failure waits 2 s and the
        // fourth waits 16 s.
        val delay = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6, retryCount).toDouble()).toLong()
        )
        // Handler() binds to the looper of the thread that delivers this callback, and the retry
        // runs there.
        Handler().postDelayed({
            interstitialAd!!.loadAd()
        }, delay)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        interstitialAd!!.loadAd()
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        val revenue = ad!!.revenue
        val networkName = ad.networkName
        val adUnitId = ad.adUnitId
        val adFormat = ad.format
        val placement = ad.placement
        val bundle = Bundle()
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), networkName)
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), adFormat.label)
        // Joins the unit id and placement with a hyphen; a null placement is written as the text
        // "null".
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), "$adUnitId-$placement")
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        bundle.putDouble(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), revenue)
        FbEvent.logBundleEvent(bundle)
    }

    fun loadInterstitial(activity: Activity?) {
        // Destroys any earlier ad first, so a repeat call replaces it with a fresh ad that has its
        // own listeners.
        interstitialAd?.destroy()
        interstitialAd = MaxInterstitialAd(
            StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), MusicApp.appLovinSdk, activity
        )
        interstitialAd!!.setListener(this)
        interstitialAd?.setRevenueListener(this)
        interstitialAd!!.loadAd()
    }

    fun showInterstitial(): Boolean{
        // Shows only when an ad is loaded and the loadad flag from the Facebook bean is true. The
        // return value tells the caller whether showAd was called.
        if (interstitialAd != null && interstitialAd!!.isReady) {
            if (Facebook.getInstance()!!.getBean()!!.loadad) {
                interstitialAd!!.showAd()
                return true
            }
        }
        return false
    }
}
