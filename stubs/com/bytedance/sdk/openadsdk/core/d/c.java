// Stand-in for Pangle's duration reporter (ad SDK internals, not rebuilt): does nothing.
package com.bytedance.sdk.openadsdk.core.d;

import android.content.Context;

public class c {
    public static void a(Context context, String tag, long duration) {
    }
}
