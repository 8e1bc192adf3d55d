// Stand-in for AppLovin MAX's MaxRewardedAdListener (ad service, not rebuilt; the two video callbacks are MAX 11's).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
