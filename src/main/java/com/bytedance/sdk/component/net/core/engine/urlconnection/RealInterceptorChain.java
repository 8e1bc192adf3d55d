/*
 * Passes a request along an interceptor list whose last entry sends it. Index 0 is the interceptor
 * that execute calls itself, and each proceed stores its request and calls the next entry. For [A,
 * B, sender], A's proceed runs B, and B's proceed runs the sender with B's request.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import com.bytedance.sdk.component.net.core.Interceptor;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.net.core.Response;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {

    List<Interceptor> interceptors;

    Request request;

    int index = 0;

    RealInterceptorChain(List<Interceptor> interceptors, Request request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        this.request = request;
        return interceptors.get(++index).intercept(this);
    }

    @Override
    public Request request() {
        return request;
    }

}
