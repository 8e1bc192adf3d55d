// Stand-in for AppLovin MAX's MaxAdView (ad service, not rebuilt): an empty banner/MREC view whose loads fill (revenue 0), on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    public final Map<String, String> extraParameters = new HashMap<>();
    public boolean autoRefresh = true;
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, sdk, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.ad = MaxStandIn.ad(adUnitId, format);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /** A fill shows at once in the view: loaded, then its impression's revenue. */
    public void loadAd() {
        // Asks no network: a local fill check, then a zero-revenue ad on the main looper, unlike
        // MAX's server load.
        boolean fills = MaxStandIn.fills();
        MaxStandIn.post(() -> {
            if (destroyed) return;
            if (!fills) {
                listener.onAdLoadFailed(adUnitId, MaxStandIn.NO_FILL);
                return;
            }
            listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /**
     * Only sets the flag; unlike MAX, nothing ever reloads.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
