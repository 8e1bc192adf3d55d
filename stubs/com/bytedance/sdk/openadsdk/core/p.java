// Stand-in for Pangle's ad-show bookkeeping (ad SDK internals, not rebuilt): does nothing.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.e.n;

public class p {
    public static void b(n ad) {
    }

    public static void c(n ad) {
    }
}
