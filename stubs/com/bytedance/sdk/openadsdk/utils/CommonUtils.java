// Stand-in for Pangle's CommonUtils (ad SDK internals, not rebuilt): device fields and the server URL (`baseUrl`, empty until set).
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.GlobalProvider;

import java.util.Locale;

import org.json.JSONObject;

public class CommonUtils {
    public static volatile String baseUrl = "";

    public static void appendBaseInfo(JSONObject json, boolean full) {
    }

    public static String getDeviceInfo() { return Build.DEVICE; }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getLanguage() { return Locale.getDefault().getLanguage(); }

    public static String getRegion() { return Locale.getDefault().getCountry(); }

    public static String getAppPackage() { return GlobalProvider.getContext().getPackageName(); }

    public static boolean isPrivacyCompliant(Context context, String packageName) { return true; }

    public static String buildUrl(String path) { return baseUrl + path; }

    public static String getUserAgent() { return System.getProperty("http.agent", ""); }
}
