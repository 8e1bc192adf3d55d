// Stand-in for Pangle net core's Interceptor (ad SDK internal, not rebuilt): one link of a call's interceptor chain.
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Response proceed(Request request) throws IOException;

        Request request();
    }
}
