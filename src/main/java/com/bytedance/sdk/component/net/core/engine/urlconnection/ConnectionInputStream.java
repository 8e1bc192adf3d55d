/*
 * Wraps a response input stream together with its HttpURLConnection, so that closing the stream
 * also hands the connection to httpUrlConnectionDisconnect. Each method forwards to the inner
 * stream while it is open. After close both references are null, and the methods answer as for an
 * exhausted stream: 0 available, -1 on read, 0 skipped and no mark support.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import com.safedk.android.internal.partials.PangleNetworkBridge;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ConnectionInputStream extends InputStream {

    InputStream stream;

    HttpURLConnection connection;

    public ConnectionInputStream(InputStream stream, HttpURLConnection connection) {
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public int available() throws IOException {
        if (stream != null) {
            return stream.available();
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        // Nulling each reference after releasing it makes a second close do nothing, and it makes
        // later reads report end of stream.
        if (stream != null) {
            stream.close();
            stream = null;
        }
        // The connection is released even when the stream was null from the start.
        if (connection != null) {
            PangleNetworkBridge.httpUrlConnectionDisconnect(connection);
            connection = null;
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        // A mark after close is silently ignored, and a later reset then does nothing either.
        if (stream != null) {
            stream.mark(readlimit);
        }
    }

    @Override
    public boolean markSupported() {
        if (stream != null) {
            return stream.markSupported();
        }
        return false;
    }

    /**
     * After close, read reports the end of the stream (-1).
     */
    @Override
    public int read() throws IOException {
        if (stream != null) {
            return stream.read();
        }
        return -1;
    }

    /**
     * The bulk reads also return -1 once closed, so loops like bytes() end.
     */
    @Override
    public int read(byte[] b) throws IOException {
        if (stream != null) {
            return stream.read(b);
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (stream != null) {
            return stream.read(b, off, len);
        }
        return -1;
    }

    @Override
    public void reset() throws IOException {
        if (stream != null) {
            stream.reset();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        if (stream != null) {
            return stream.skip(n);
        }
        return 0;
    }
}
