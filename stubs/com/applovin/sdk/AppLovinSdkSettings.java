// Stand-in for AppLovin's AppLovinSdkSettings (ad service, not rebuilt): the settings object the SDK is built with.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
