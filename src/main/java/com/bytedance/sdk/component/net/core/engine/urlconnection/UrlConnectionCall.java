/*
 * Carries one request from the dispatcher's running list to an HttpURLConnection response. execute
 * moves the call into the ready list and refuses it when the two lists together exceed the request
 * limit. It then either sends directly or runs the config's interceptors, with a final one
 * appended that sends, and every exit takes the call off the ready list. enqueue runs execute on
 * the dispatcher's pool and reports the result to a callback.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.Callback;
import com.bytedance.sdk.component.net.core.Dispatcher;
import com.bytedance.sdk.component.net.core.Interceptor;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.net.core.Response;
import com.safedk.android.internal.partials.PangleNetworkBridge;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a Request over HttpURLConnection and tracks itself in the dispatcher's running and ready
 * lists.
 */
public class UrlConnectionCall implements Call {

    Request request;

    Dispatcher dispatcher;

    /**
     * Static, so one flag is shared by every call in the process; while it reads true, execute
     * returns null and a request that has already connected is dropped.
     */
    private static AtomicBoolean canceled = new AtomicBoolean(false);

    UrlConnectionCall(Request request, Dispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    /**
     * The key match is exact and case-sensitive, so a header added as "content-type" does not
     * count.
     */
    private boolean hasContentType() {
        if (request.getHeaders() == null) {
            return false;
        }
        return request.getHeaders().containsKey("Content-Type");
    }

    /**
     * Throws a failed connection's IOException and returns null on any other exception or on
     * cancel; a failed connection is disconnected. The finally block removes this call from the
     * ready list on every path.
     */
    public Response sendRequest(Request request) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(request.getUrl().url().toString()).openConnection();
            if (request.getHeaders() != null && request.getHeaders().size() > 0) {
                // Each value becomes its own request property, so a name with two values is sent
                // twice.
                for (Map.Entry<String, List<String>> entry : request.getHeaders().entrySet()) {
                    for (String v : entry.getValue()) {
                        connection.addRequestProperty(entry.getKey(), v);
                    }

                }
            }
            // A request with no body is sent with its method, GET when none was set.
            if (request.getBody() == null) {
                connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
            } else {
                // The body's media type fills in Content-Type only when the request headers lack
                // that key and the type text is non-empty.
                if (!hasContentType() && request.getBody().contentType != null && !TextUtils.isEmpty(request.getBody().contentType.mediaType())) {
                    connection.addRequestProperty("Content-Type", request.getBody().contentType.mediaType());
                }
                connection.setRequestMethod(request.getMethod());
                // The body is written whatever the method.
                OutputStream outs = PangleNetworkBridge.urlConnectionGetOutputStream(connection);
                // getBytes uses the platform default charset.
                outs.write(request.getBody().content.getBytes());
                outs.flush();
                outs.close();
            }

            // set connect and read timeouts
            if (request.config != null) {
                if (request.config.connectUnit != null) {
                    // The unit converts the value to milliseconds and the cast keeps an int: 10
                    // SECONDS gives 10000, and 10000 MILLISECONDS stays 10000.
                    connection.setConnectTimeout((int)request.config.connectUnit.toMillis(request.config.connectTimeout));
                }
                if (request.config.readUnit != null) {
                    connection.setReadTimeout((int)request.config.readUnit.toMillis(request.config.readTimeout));
                }
            }

            connection.connect();
            // If the flag is set once connected, the connection is released and null is returned
            // instead of a response.
            if (UrlConnectionCall.canceled.get()) {
                PangleNetworkBridge.httpUrlConnectionDisconnect(connection);
                return null;
            }
            return new UrlConnectionResponse(connection, request);
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null) {
                PangleNetworkBridge.httpUrlConnectionDisconnect(connection);
            }
            // Other exceptions end in a null return, which enqueue turns into a "response is null"
            // failure.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            dispatcher.getReadyCalls().remove(this);
        }
        return null;
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        // The callback runs on a dispatcher pool thread, not on the caller's thread.
        dispatcher.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = execute();
                    if (response == null) {
                        responseCallback.onFailure(UrlConnectionCall.this, new IOException("response is null"));
                    } else {
                        responseCallback.onResponse(UrlConnectionCall.this, response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    responseCallback.onFailure(UrlConnectionCall.this, e);
                }
            }
        });
    }

    @Override
    public Response execute() throws IOException {
        dispatcher.getRunningCalls().remove(this);
        dispatcher.getReadyCalls().add(this);
        // This call already counts in the ready list. With the default limit of 64, 64 other
        // listed calls make 65, which is over the limit, so null is returned; 63 others make 64
        // and the call goes ahead.
        if (dispatcher.getRunningCalls().size() + dispatcher.getReadyCalls().size() > dispatcher.getMaxRequests() || UrlConnectionCall.canceled.get()) {
            dispatcher.getReadyCalls().remove(this);
            return null;
        }
        if (request.config != null && request.config.interceptors != null && request.config.interceptors.size() > 0) {
            // Copying first leaves the config's list unchanged when the sender is appended, so
            // each execute builds a fresh chain.
            List<Interceptor> interceptors = new ArrayList<>(request.config.interceptors);
            // the last interceptor performs the actual request
            interceptors.add(new Interceptor() {

                @Override
                public Response intercept(Chain chain) throws IOException {
                    return sendRequest(chain.request());
                }
            });
            try {
                return interceptors.get(0).intercept(new RealInterceptorChain(interceptors, request));
            } finally {
                // an interceptor that throws or never proceeds leaves no call in the ready list
                dispatcher.getReadyCalls().remove(this);
            }
        } else {
            return sendRequest(request);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

    public Call cloneCall() {
        // Unlike newCall, this does not add the copy to the running list, so its first execute has
        // nothing to remove there.
        return new UrlConnectionCall(request, dispatcher);
    }
}
