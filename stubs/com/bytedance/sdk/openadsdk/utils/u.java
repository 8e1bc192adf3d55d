// Stand-in for Pangle's time helpers (ad SDK internals, not rebuilt): no ad creation time known.
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.e.n;

public class u {
    public static double g(n ad) { return 0; }

    public static double e(String time) { return 0; }
}
