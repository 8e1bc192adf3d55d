// Stand-in for AppLovin's AppLovinSdkConfiguration (ad service, not rebuilt): handed to the initialization listener.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
