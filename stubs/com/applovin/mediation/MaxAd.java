// Stand-in for AppLovin MAX's MaxAd (ad service, not rebuilt): the ad handed to listeners.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    String getAdUnitId();

    MaxAdFormat getFormat();

    String getPlacement();
}
