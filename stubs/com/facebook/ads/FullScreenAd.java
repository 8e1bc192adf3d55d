// Stand-in for Facebook Audience Network's FullScreenAd (ad service, not rebuilt): the show-config type.
package com.facebook.ads;

public interface FullScreenAd {
    interface ShowAdConfig {
    }
}
