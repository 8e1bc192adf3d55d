// Stand-in for AppLovin MAX's MaxReward (ad service, not rebuilt): the reward of a rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
}
