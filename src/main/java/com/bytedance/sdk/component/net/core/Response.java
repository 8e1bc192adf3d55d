/*
 * Abstract HTTP response giving a status code and message, headers as name/value pairs, a body, a
 * protocol and send and receive times, with close to release what it holds; UrlConnectionResponse
 * implements it over an HttpURLConnection.
 */
package com.bytedance.sdk.component.net.core;

import java.io.Closeable;
import java.io.IOException;

public abstract class Response implements Closeable {

    public abstract long sentRequestMillis();

    public abstract long receivedResponseMillis();

    public abstract Protocol protocol();

    public abstract int code();

    public abstract boolean isSuccessful();

    public abstract String message() throws IOException;

    public abstract StringPairs headers();

    public abstract String header(String name, String defaultValue);

    public abstract ResponseBody body();

    @Override
    public abstract void close();
}
