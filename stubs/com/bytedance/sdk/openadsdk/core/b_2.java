// Stand-in for Pangle's ad-model parser (ad SDK internals, not rebuilt): hands back a blank ad model.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.e.n;

import org.json.JSONObject;

public class b_2 {
    public static n a(JSONObject json) {
        return new n();
    }
}
