// Stand-in for Pangle's ad-request extras (ad SDK internals, not rebuilt): hands out the extra parameters.
package com.bytedance.sdk.openadsdk.core.e;

import org.json.JSONObject;

public class g {
    public final JSONObject params = new JSONObject();

    public JSONObject a() { return params; }
}
