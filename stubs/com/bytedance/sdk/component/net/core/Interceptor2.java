// Stand-in for Pangle net core's Interceptor2 (ad SDK internal, not rebuilt): one link of a call's interceptor chain.
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Interceptor2 {
    Response2 intercept(Chain chain) throws IOException;

    interface Chain {
        Response2 proceed(Request3 request) throws IOException;

        Request3 request();
    }
}
