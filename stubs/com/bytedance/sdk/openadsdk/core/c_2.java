// Stand-in for Pangle's key-value store (ad SDK internals, not rebuilt): keeps strings in SharedPreferences.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    private final SharedPreferences prefs;

    private c_2(Context context) {
        prefs = context.getSharedPreferences("pangle_kv", Context.MODE_PRIVATE);
    }

    public static c_2 a(Context context) { return new c_2(context); }

    public void a(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public String b(String key, String defValue) { return prefs.getString(key, defValue); }
}
