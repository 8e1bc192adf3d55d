// Stand-in for Pangle's tracking-id lookup (ad SDK internals, not rebuilt): no id, so no URL tracking.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class j_2 {
    public static String a(Context context) {
        return "";
    }
}
