/*
 * Places one MREC banner in a container the caller supplies, shows it once a load succeeds and
 * reports each paid impression as an analytics bundle. loadAdInto must run first: it builds the
 * view, registers this object as ad and revenue listener, and records the container that show and
 * hide later toggle. SDK callbacks then drive visibility.
 */
package com.android.support.maxad

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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

/**
 * Class to handle showing MREC ads
 */
class MaxMrec private constructor() : MaxAdViewAdListener, MaxAdRevenueListener {
    /**
     * Null until loadAdInto runs, and show and hide do nothing while this or container is null.
     */
    private var adView: MaxAdView? = null
    private var container: ViewGroup? = null

    fun show() {
        if (adView == null) return
        if (container == null) return
        container!!.visibility = View.VISIBLE
        adView!!.visibility = View.VISIBLE
        adView!!.startAutoRefresh()
    }

    fun loadAdInto(activity: Activity?, container: ViewGroup?) {
        if (activity == null) return
        if (container == null) return
        // The previous view is destroyed before it is replaced, so repeated calls leave only one
        // view wired to these listeners.
        adView?.destroy()
        adView = MaxAdView(StringFog.decrypt(byteArrayOf(), byteArrayOf()), MaxAdFormat.MREC, MusicApp.appLovinSdk, activity)
        adView!!.setListener(this)
        adView?.setRevenueListener(this)

        // MRECs are 250dp high and fill the width
        val heightPx = AppLovinSdkUtils.dpToPx(activity, 250)
        adView!!.layoutParams = FrameLayout.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            heightPx
        )
        this.container = container
        // Clearing first means the container holds just this view, even when the same container is
        // passed again.
        container.removeAllViews()
        container.addView(adView)

        // An exception from loadAd is dropped, and onAdLoadFailed takes no action, so the view
        // stays attached but empty until another loadAdInto.
        try {
            adView!!.loadAd()
        } catch (e: Exception) {
        }
    }

    fun hide() {
        if (adView == null) return
        if (container == null) return
        container!!.visibility = View.GONE
        adView!!.visibility = View.GONE
        adView!!.stopAutoRefresh()
    }

    /**
     * Each successful load makes both the container and the view visible and starts auto refresh.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        show()
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {}
    override fun onAdDisplayFailed(
        maxAd: MaxAd,
        maxError: MaxError
    ) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {}
    /**
     * A click hides the container and stops auto refresh, and the ad stays hidden until show is
     * called again.
     */
    override fun onAdClicked(maxAd: MaxAd) {
        hide()
    }

    override fun onAdHidden(maxAd: MaxAd) {}
    override fun onAdExpanded(maxAd: MaxAd) {}
    override fun onAdCollapsed(maxAd: MaxAd) {}

    /**
     * Copies the network name, the format label, the ad unit id joined with the placement, and the
     * revenue as a double into a Bundle with two fixed strings, then passes it to
     * FbEvent.logBundleEvent.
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
        // Unit id "abc" with a null placement gives "abc-null", because string templates print
        // null as text.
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

    /**
     * The private constructor and this eagerly created instance give the app one shared object.
     */
    companion object {
        val instance = MaxMrec()
    }
}
