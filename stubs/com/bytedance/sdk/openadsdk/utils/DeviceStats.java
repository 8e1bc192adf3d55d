// Stand-in for Pangle's DeviceStats (ad SDK internals, not rebuilt): nothing recorded.
package com.bytedance.sdk.openadsdk.utils;

public class DeviceStats {
    public static void flush() {
    }

    public static int getRecordCount() { return 0; }

    public static long getRecordTime() { return 0L; }
}
