/*
 * Manages one shared MAX banner: loadBanner creates the ad view, sizes it to the parent's width
 * and an adaptive height, adds it to the given container and starts loading, with this object as
 * ad and revenue listener. A successful load calls showBanner, which makes the container and view
 * visible and starts auto refresh; the other ad events do nothing. destroyBanner hides, stops and
 * destroys the view. Paid impressions are logged through FbEvent.
 */
package com.android.support.maxad

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog

class MaxPlayBanner private constructor() : MaxAdViewAdListener, MaxAdRevenueListener {

    private var adView: MaxAdView? = null
    /**
     * Set by loadBanner; showBanner does nothing until both this and adView are set.
     */
    private var container: ViewGroup? = null

    companion object {
        val instance = MaxPlayBanner()
    }

    override fun onAdLoaded(ad: MaxAd) {
        showBanner()
    }

    override fun onAdExpanded(ad: MaxAd) = Unit
    override fun onAdClicked(ad: MaxAd) = Unit
    override fun onAdDisplayed(ad: MaxAd) = Unit
    override fun onAdHidden(ad: MaxAd) = Unit
    override fun onAdCollapsed(ad: MaxAd) = Unit
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
    /**
     * Load and display failures are ignored, so no retry happens and the visibility stays as it
     * was.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = Unit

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

    fun showBanner() {
        if (container == null || adView == null) {
            return
        }
        container!!.visibility = View.VISIBLE
        adView!!.visibility = View.VISIBLE
        adView!!.startAutoRefresh()
    }

    fun loadBanner(activity: Activity?, container: ViewGroup) {
        adView = MaxAdView(StringFog.decrypt(byteArrayOf(), byteArrayOf()), MusicApp.appLovinSdk, activity)
        adView!!.setListener(this)
        adView?.setRevenueListener(this)

        // Match the parent's width, use the adaptive banner height
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        // getAdaptiveSize returns dp, and dpToPx converts it because layout params take pixels.
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
        adView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)

        adView!!.setExtraParameter(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // The view goes into the container before loading, so onAdLoaded finds both fields set;
        // every call adds another view to the container.
        container.addView(adView)
        this.container = container

        try {
            // Any exception thrown by loadAd is caught and dropped.
            adView!!.loadAd()
        }catch (e:Exception){}
    }

    fun destroyBanner() {
        // Returns if loadBanner never ran; after destroy the adView field still holds the
        // reference.
        adView ?: return
        try {
            adView!!.visibility = View.GONE
            adView!!.stopAutoRefresh()
            adView!!.destroy()
        } catch (e: Exception) {
        }
    }
}
