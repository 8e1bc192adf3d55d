// Stand-in for Pangle's AppUtils (ad SDK internals, not rebuilt): SDK and app versions.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class AppUtils {
    public static String getSdkVersion() { return ""; }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
