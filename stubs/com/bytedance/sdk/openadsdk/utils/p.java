// Stand-in for Pangle's last-shown-ad store (ad SDK internals, not rebuilt): the ad JSON, its tag and when it was kept.
package com.bytedance.sdk.openadsdk.utils;

public class p {
    public static volatile String ad = "{}", tag = "";
    public static volatile long time;

    public static String a() { return ad; }

    public static String b() { return tag; }

    public static long c() { return time; }

    public static void d() {
        ad = "{}";
        tag = "";
        time = 0L;
    }
}
