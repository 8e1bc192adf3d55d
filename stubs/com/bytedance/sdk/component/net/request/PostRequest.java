// Stand-in for Pangle's net-library POST (ad SDK internals, not rebuilt): sends the JSON body with HttpURLConnection off the caller's thread.
package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostRequest extends RequestCall {
    private static final ExecutorService NET = Executors.newSingleThreadExecutor();
    private final Map<String, String> headers = new HashMap<>();
    private String url;
    private String body = "";

    public void setUrl(String url) { this.url = url; }

    public void addHeader(String name, String value) {
        // like the OkHttp the SDK's net library sits on
        if (name.isEmpty()) throw new IllegalArgumentException("name is empty");
        headers.put(name, value);
    }

    public void setJsonBody(String json) { body = json; }

    public void enqueue(NetCallback callback) {
        NET.execute(() -> {
            NetResponse response;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> received = new HashMap<>();
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) received.put(h.getKey(), h.getValue().get(0));
                }
                conn.disconnect();
                response = new NetResponse(code, text, received);
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        });
    }
}
