/*
 * Runs DeviceInfoUploader against a loopback HttpServer that records each request's method and
 * body and answers with a settings JSON, using a status the test can change. A first forced send
 * must POST a JSON body and pass the parsed answer to onSuccess. Later, an unforced send posts
 * nothing, and a forced send that gets a 500 answer posts but ends in loadLocal. With no active
 * network, a forced send posts nothing and also ends in loadLocal. The static base URL and token
 * set for the test are reset in finally.
 */
package com.bytedance.sdk.openadsdk.core.report;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bytedance.sdk.openadsdk.core.CoreConfig;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUploaderTest {

    @Test
    public void sendPostsOnceAndFallsBackToLocalSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        m.context = app;
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // AtomicInteger lets the test change the status that the server thread answers with.
        AtomicInteger status = new AtomicInteger(200);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            posts.add(ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = "{\"settings\":1}".getBytes(UTF_8);
            ex.sendResponseHeaders(status.get(), body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // The static base URL sends the uploader's requests to the loopback server; it is
            // reset in finally.
            CommonUtils.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            CoreConfig.getInstance().token = "token-1";
            DeviceInfoUploader uploader = DeviceInfoUploader.getInstance(new UploadCallback() {
                @Override public void loadLocal() { results.add("local"); }
                @Override public void onSuccess(JSONObject json) { results.add(json.toString()); }
            });

            uploader.send(true);
            // Callbacks arrive off the test thread, so results are polled with a ten-second limit.
            assertEquals("{\"settings\":1}", results.poll(10, SECONDS));
            String post = posts.poll();
            assertTrue(post, post.startsWith("POST {"));
            // substring(5) skips the method and the space; parsing fails the test if the POST body
            // is not valid JSON.
            new JSONObject(post.substring(5));

            // within ten minutes only a forced send goes out; a failed answer falls back to local settings
            uploader.send(false);
            status.set(500);
            uploader.send(true);
            assertEquals("local", results.poll(10, SECONDS));
            // The earlier poll emptied posts, so the one POST left is the 500 send's, and the
            // unforced send sent none.
            assertEquals(1, posts.size());

            // With no active network, the forced send ends in local settings without a POST.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            uploader.send(true);
            assertEquals("local", results.poll(10, SECONDS));
            assertEquals(1, posts.size());
        } finally {
            server.stop(0);
            CommonUtils.baseUrl = "";
            CoreConfig.getInstance().token = null;
        }
    }
}
