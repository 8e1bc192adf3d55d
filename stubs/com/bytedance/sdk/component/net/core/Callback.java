// Stand-in for Pangle net core's Callback (ad SDK internal, not rebuilt): the result of an enqueued call.
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response);
}
