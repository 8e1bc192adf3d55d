// Stand-in for AppLovin MAX's MaxRewardedAd (ad service, not rebuilt): see MaxStandIn; a shown ad rewards the user.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxStandIn {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    /**
     * Makes a new ad on each call; real MAX returns one shared instance per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }
}
