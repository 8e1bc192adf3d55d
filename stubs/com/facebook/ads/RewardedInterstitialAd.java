// Stand-in for Facebook Audience Network's RewardedInterstitialAd (ad service, not rebuilt): the show-config builder type.
package com.facebook.ads;

public class RewardedInterstitialAd {
    public interface RewardedInterstitialAdShowConfigBuilder {
        FullScreenAd.ShowAdConfig build();
    }
}
