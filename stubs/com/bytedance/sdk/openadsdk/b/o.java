// Stand-in for Pangle's show-event hook (ad SDK internals, not rebuilt): does nothing.
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.core.e.n;

public class o {
    public static void a(n ad, String type) {
    }
}
