// Stand-in for Pangle's net-library callback (ad SDK internals, not rebuilt).
package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.request.RequestCall;

import java.io.IOException;

public interface NetCallback {
    void onFailure(RequestCall call, IOException e);

    void onResponse(RequestCall call, NetResponse response);
}
