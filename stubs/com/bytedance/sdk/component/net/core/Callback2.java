// Stand-in for Pangle net core's Callback2 (ad SDK internal, not rebuilt): the result of an enqueued call.
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Callback2 {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, Response2 response);
}
