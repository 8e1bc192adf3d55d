/*
 * Keeps one process-wide banner ad view inside a container supplied by the caller. It makes the
 * view visible and starts auto-refresh when an ad loads, and hides it on request. loadBanner must
 * run first: showBanner and hideBanner do nothing until it has set adView, and showBanner also
 * needs container. Each revenue callback is packed into a Bundle with the same keys and values as
 * the interstitial's and passed to FbEvent.logBundleEvent.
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

class MaxDownBanner: MaxAdViewAdListener, MaxAdRevenueListener  {

    /**
     * The parent the current ad view was added to. loadBanner compares it by identity to skip
     * reloading into the same parent.
     */
    private var container: ViewGroup? = null
    private var adView: MaxAdView? = null

    companion object {
        private val instance = MaxDownBanner()
        fun getInstance(): MaxDownBanner {
            return instance
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // A load that finishes after hideBanner makes the banner visible again, because showBanner
        // does not check whether it was hidden.
        showBanner()
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {

    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

    }

    override fun onAdExpanded(ad: MaxAd) {

    }

    override fun onAdCollapsed(ad: MaxAd) {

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
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), "$adUnitId-$placement")
        bundle.putString(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()))
        bundle.putDouble(StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), revenue)
        FbEvent.logBundleEvent(bundle)
    }

    fun showBanner() {
        // Both checks return quietly until loadBanner has set the container and the view.
        if (container == null) {
            return
        }
        if (adView == null) {
            return
        }
        // The container is made visible along with the view. hideBanner changes only the ad view
        // and leaves the container as it is.
        container!!.visibility = View.VISIBLE
        adView!!.visibility = View.VISIBLE
        adView!!.startAutoRefresh()
    }

    fun loadBanner(activity: Activity?, parent: ViewGroup) {
        // With an existing view and the very same parent object there is nothing to do. Any other
        // parent, or no view yet, leads to a fresh view being built.
        if (adView != null && container === parent) {
            return
        }
        adView?.destroy()
        adView = MaxAdView(
            StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()), MusicApp.appLovinSdk, activity
        )
        adView!!.setListener(this)
        adView!!.setRevenueListener(this)
        // The height is the adaptive banner size in dp converted to pixels, for example 50 dp at
        // density 2.0 gives 100 px. The width fills the parent.
        val adaptiveSize = MaxAdFormat.BANNER.getAdaptiveSize(activity)
        val heightPx = AppLovinSdkUtils.dpToPx(activity, adaptiveSize.height)
        adView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        adView!!.setExtraParameter(
            StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()),
            StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf())
        )
        parent.addView(adView)
        // container is set before loadAd, so the showBanner call from onAdLoaded finds it
        // non-null.
        container = parent
        adView!!.loadAd()
    }

    fun hideBanner() {
        if (adView == null) {
            return
        }
        // Hides only the ad view and stops refreshing. A later showBanner, or loadBanner with a
        // new parent, brings it back.
        adView!!.visibility = View.GONE
        adView!!.stopAutoRefresh()
    }
}
