// Stand-in for Pangle's event-extras callback (ad SDK internals, not rebuilt): the members the event code calls.
package com.bytedance.sdk.openadsdk.b;

import org.json.JSONObject;

public interface j {
    void a(JSONObject values);

    boolean a();

    Object b();
}
