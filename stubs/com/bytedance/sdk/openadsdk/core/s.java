// Stand-in for Pangle's show-count hook (ad SDK internals, not rebuilt): does nothing.
package com.bytedance.sdk.openadsdk.core;

public class s {
    public static void b() {
    }
}
