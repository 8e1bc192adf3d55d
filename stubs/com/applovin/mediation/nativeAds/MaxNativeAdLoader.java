// Stand-in for AppLovin MAX's MaxNativeAdLoader (ad service, not rebuilt): loads fill with an empty view (revenue 0), on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxStandIn;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    /**
     * Ignores the sdk argument, which the real loader uses.
     */
    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        boolean fills = MaxStandIn.fills();
        MaxStandIn.post(() -> {
            if (!fills) {
                listener.onNativeAdLoadFailed(adUnitId, MaxStandIn.NO_FILL);
                return;
            }
            MaxAd ad = MaxStandIn.ad(adUnitId, MaxAdFormat.NATIVE);
            listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /**
     * Does nothing, whereas the real loader destroys the given native ad.
     */
    public void destroy(MaxAd ad) {
    }
}
