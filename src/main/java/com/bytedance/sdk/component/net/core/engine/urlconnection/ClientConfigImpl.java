/*
 * Config for the HttpURLConnection engine: each instance owns one dispatcher and turns requests
 * into UrlConnectionCall objects registered with it.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.ClientConfig;
import com.bytedance.sdk.component.net.core.Dispatcher;
import com.bytedance.sdk.component.net.core.Request;

public class ClientConfigImpl extends ClientConfig {

    public DefaultDispatcher dispatcher = new DefaultDispatcher();

    public ClientConfigImpl(Builder builder) {
        super(builder);
    }

    @Override
    public Dispatcher dispatcher() {
        return dispatcher;
    }

    @Override
    public Call newCall(Request request) {
        // A request with no URL, or one whose URL text is empty, gets null instead of a call, so
        // callers have to check the result for null.
        if (request == null || request.getUrl() == null || request.getUrl().url() == null || TextUtils.isEmpty(request.getUrl().url().toString())) {
            return null;
        }
        // Binding the config here lets the call read timeouts and interceptors later; a request
        // used with two configs keeps the last one.
        request.setConfig(this);
        Call call = new UrlConnectionCall(request, dispatcher);
        dispatcher.getRunningCalls().add(call);
        return call;
    }
}
