// Stand-in for Pangle's NetworkUtils (ad SDK internals, not rebuilt): network type unknown (0).
package com.bytedance.sdk.openadsdk.utils;

public class NetworkUtils {
    public static int getNetworkType() { return 0; }
}
