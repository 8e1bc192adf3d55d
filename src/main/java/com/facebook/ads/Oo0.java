package com.facebook.ads;

public final class Oo0 {
    public static FullScreenAd.ShowAdConfig $default$build(RewardedInterstitialAd.RewardedInterstitialAdShowConfigBuilder rewardedInterstitialAdShowConfigBuilder) {
        return rewardedInterstitialAdShowConfigBuilder.build();
    }
}
