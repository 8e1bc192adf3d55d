package com.bytedance.sdk.component.net.core.engine.urlconnection;

import com.bytedance.sdk.component.net.core.Interceptor2;
import com.bytedance.sdk.component.net.core.Request3;
import com.bytedance.sdk.component.net.core.Response2;

import java.io.IOException;
import java.util.List;

/**
 * Walks interceptors in list order. Index 0 is started by execute, and each proceed moves to the
 * next one.
 */
public class RealInterceptorChain implements Interceptor2.Chain {

    List<Interceptor2> interceptors;

    Request3 request;

    int index = 0;

    RealInterceptorChain(List<Interceptor2> interceptors, Request3 request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Response2 proceed(Request3 request) throws IOException {
        this.request = request;
        // The index is shared by the whole chain, so calling proceed more than once skips
        // interceptors and can run past the end of the list.
        return interceptors.get(++index).intercept(this);
    }

    @Override
    public Request3 request() {
        return request;
    }

}
