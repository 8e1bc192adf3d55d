// Stand-in for Pangle's device-state snapshot (ad SDK internals, not rebuilt): an empty JSON object.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

import org.json.JSONObject;

public class e {
    public static Object e(Context context) { return new JSONObject(); }
}
