// Stand-in for Pangle's settings-upload callback (ad SDK internals, not rebuilt).
package com.bytedance.sdk.openadsdk.core.report;

import org.json.JSONObject;

public interface UploadCallback {
    void loadLocal();

    void onSuccess(JSONObject json);
}
