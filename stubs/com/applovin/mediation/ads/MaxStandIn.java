// Stand-in for AppLovin MAX's full-screen ad core (ad service, not rebuilt): a network that fills every request, draws nothing, answers on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class MaxStandIn {
    /** Loads still to fail before requests fill again; only a test sets it (default 0: every request fills). */
    public static int failNextLoads;
    public static final MaxError NO_FILL = new MaxError() {
        @Override
        public String toString() {
            return "MaxError{code=204, message=No Fill}";
        }
    };

    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;
    private boolean destroyed;

    MaxStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.ad = ad(adUnitId, format);
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Takes one load request: false while failNextLoads lasts. */
    public static boolean fills() {
        if (failNextLoads <= 0) return true;
        failNextLoads--;
        return false;
    }

    /** The ad a fill hands to listeners: revenue 0. */
    public static MaxAd ad(String adUnitId, MaxAdFormat format) {
        return new MaxAd() {
            public double getRevenue() { return 0; }
            public String getNetworkName() { return "AppLovin"; }
            public String getAdUnitId() { return adUnitId; }
            public MaxAdFormat getFormat() { return format; }
            public String getPlacement() { return null; }
        };
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        boolean fills = fills();
        post(() -> {
            if (destroyed) return;
            ready = fills;
            if (fills) listener.onAdLoaded(ad);
            else listener.onAdLoadFailed(adUnitId, NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows a loaded ad: displayed, revenue paid, rewarded (rewarded ads), hidden. */
    public void showAd() {
        // Showing an ad that is not ready does nothing here.
        if (!ready) return;
        ready = false;
        post(() -> {
            if (destroyed) return;
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            // Every show rewards a rewarded listener with an empty reward; real MAX rewards only a
            // video watched through.
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() { });
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
