// Stand-in for Pangle's tracking-URL sender (ad SDK internals, not rebuilt): sends nothing.
package com.bytedance.sdk.openadsdk.k;

import java.util.List;

public class e {
    public static List<String> a(List<String> urls, boolean replace) { return urls; }

    public void a(List<String> urls) {
    }
}
