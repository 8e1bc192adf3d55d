// Stand-in for Pangle's main-thread handler (ad SDK internals, not rebuilt).
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

public class h {
    public static Handler O8〇oO8〇88() { return new Handler(Looper.getMainLooper()); }
}
