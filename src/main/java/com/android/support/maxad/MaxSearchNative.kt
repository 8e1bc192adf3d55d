/*
 * Loads one native ad from a fixed MAX ad unit and shows its view inside a FrameLayout supplied by
 * the caller. The loader uses the constructor's context, and init routes both ad events and
 * revenue events to this object, so loadInto only records the target container and starts a load.
 * Each new ad replaces the previous one, which is destroyed first.
 */
package com.android.support.maxad

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog

internal class MaxSearchNative(context: Context) : MaxNativeAdListener(), MaxAdRevenueListener {
    private val adLoader = MaxNativeAdLoader(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), MusicApp.appLovinSdk, context)
    private var container: FrameLayout? = null
    /**
     * Holds the most recent ad so it can be destroyed when a newer one arrives or the ad is
     * clicked.
     */
    private var lastAd: MaxAd? = null
    
    init {
        adLoader.setNativeAdListener(this)
        adLoader.setRevenueListener(this)
    }
    
    fun loadInto(container: FrameLayout?) {
        // The container is read only when the load finishes, so a second loadInto before then
        // sends the ad to the newer container, and null leaves the ad loaded but not shown.
        this.container = container
        adLoader.loadAd()
    }
    
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Ad revenue paid. Use this callback to track user revenue.
        // Miscellaneous data about the ad and the revenue.
        val revenue = ad.revenue
        val networkName = ad.networkName
        val adUnitId = ad.adUnitId
        // The mediation ad unit id.
        val format = ad.format // The ad format.
        val placement = ad.placement
        val params = Bundle()
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), networkName)
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), format.label)
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), "$adUnitId-$placement")
        params.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        params.putDouble(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), revenue)
        FbEvent.logBundleEvent(params)
    }

    override fun onNativeAdClicked(ad: MaxAd) {
        lastAd?.let { adLoader.destroy(it) }
        container?.removeAllViews()
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        // Failures are only printed and no retry is scheduled, so nothing shows until loadInto is
        // called again.
        println(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()) + error)
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        lastAd?.let { adLoader.destroy(it) }
        lastAd = ad
        container?.run {
            removeAllViews()
            addView(nativeAdView)
        }
    }
}
