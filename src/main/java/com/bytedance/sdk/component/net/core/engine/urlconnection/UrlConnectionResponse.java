/*
 * Reads status, headers and body straight from a connected HttpURLConnection, querying the
 * connection again on each call rather than caching. Errors from the connection are absorbed, so
 * code gives -1 and body gives null. close builds a body and closes it, which closes the input and
 * releases the connection.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.core.Protocol;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.net.core.Response;
import com.bytedance.sdk.component.net.core.ResponseBody;
import com.bytedance.sdk.component.net.core.StringPairs;
import com.safedk.android.internal.partials.PangleNetworkBridge;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlConnectionResponse extends Response {

    HttpURLConnection connection;

    public UrlConnectionResponse(HttpURLConnection connection, Request request) {
        this.connection = connection;
    }

    @Override
    public long sentRequestMillis() {
        return 0;
    }

    @Override
    public long receivedResponseMillis() {
        return 0;
    }

    /**
     * Each call wraps the connection in a new body, and null is returned if creating it throws.
     */
    @Override
    public ResponseBody body() {
        try {
            return new UrlConnectionResponseBody(connection);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String header(String name, String defaultValue) {
        // A null or empty header value falls back to the default: header("X", "d") with X absent
        // gives "d".
        if (!TextUtils.isEmpty(getHeader(name))) {
            return getHeader(name);
        }
        return defaultValue;
    }

    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Protocol protocol() {
        return Protocol.HTTP_1_1;
    }

    @Override
    public void close() {
        try {
            ResponseBody responseBody = body();
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public StringPairs headers() {
        // Names and values alternate in one flat array, so a name with two values appears twice,
        // as [A, x, A, y].
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            for (String value : entry.getValue()) {
                // partial content responses leave out the Content-Range header
                if ("Content-Range".equalsIgnoreCase(entry.getKey()) && code() == 206) {
                    continue;
                }
                list.add(entry.getKey());
                list.add(value);
            }
        }
        return new StringPairs(list.toArray(new String[list.size()]));
    }

    @Override
    public String message() throws IOException {
        return connection.getResponseMessage();
    }

    @Override
    public int code() {
        try {
            // Any exception maps to -1, which is not a valid HTTP status.
            return PangleNetworkBridge.httpUrlConnectionGetResponseCode(connection);
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public boolean isSuccessful() {
        // The -1 from a failed code() lies outside 200 to 299, so it counts as unsuccessful; 204
        // is successful and 304 is not.
        return code() >= 200 && code() < 300;
    }
}
