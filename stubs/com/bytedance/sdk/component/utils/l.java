// Stand-in for Pangle's logger (ad SDK internals, not rebuilt): writes to android.util.Log.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class l {
    public static void 〇〇(String msg) { Log.e("Pangle", msg); }

    public static boolean o0o8〇() { return true; }

    public static void O〇80Oo0O(String tag, String msg) { Log.d(tag, msg); }
}
