// Stand-in for SafeDK's PangleNetworkBridge (monitoring SDK, not rebuilt): each method makes the plain call it wraps.
package com.safedk.android.internal.partials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class PangleNetworkBridge {
    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        connection.disconnect();
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        // Android's connection hands out a POST's body stream as is; the JVM's wants doOutput set first.
        connection.setDoOutput(true);
        return connection.getOutputStream();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
