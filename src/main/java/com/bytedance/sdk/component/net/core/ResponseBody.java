/*
 * Abstract response body that is read as a length, a string, a byte array or a raw stream, and
 * closed when done.
 */
package com.bytedance.sdk.component.net.core;

import java.io.Closeable;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {

    public abstract long contentLength();

    public abstract String string();

    public abstract byte[] bytes();

    public abstract InputStream byteStream();

    @Override
    public abstract void close();
}
