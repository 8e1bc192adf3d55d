/*
 * Exposes the response input of an HttpURLConnection as text, bytes or a stream. The constructor
 * wraps the stream from urlConnectionGetInputStream in a ConnectionInputStream, so closing the
 * body or the stream also releases the connection. All readers share that one stream, so once one
 * reader has consumed it the others get only what remains.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import com.bytedance.sdk.component.net.core.ResponseBody;
import com.safedk.android.internal.partials.PangleNetworkBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class UrlConnectionResponseBody extends ResponseBody {

    HttpURLConnection connection;

    InputStream stream = null;

    UrlConnectionResponseBody(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        stream = new ConnectionInputStream(PangleNetworkBridge.urlConnectionGetInputStream(connection), connection);
    }

    @Override
    public long contentLength() {
        try {
            // getContentLength gives -1 when the length is not known; 0 is returned only if the
            // call throws.
            return connection.getContentLength();
        } catch (Exception e){
        }
        return 0;
    }

    /**
     * Every line, including the last, gets a newline added. For example, "a" followed by end of
     * stream gives "a\n". Errors give "" and close the body.
     */
    @Override
    public String string() {
        try {
            // InputStreamReader uses the platform default charset here.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            String result = sb.toString();
            close();
            return result;
        } catch (Exception e) {
            close();
        }
        return "";
    }

    @Override
    public byte[] bytes() {

        try {
            // Reads 1024-byte chunks until -1. Unlike string, it leaves the stream open, and on an
            // exception the bytes read so far are dropped and an empty array is returned.
            byte[] b = new byte[1024];
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = stream.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {

        }
        return new byte[0];
    }

    @Override
    public InputStream byteStream() {
        return stream;
    }

    @Override
    public void close() {
        try {
            stream.close();
            PangleNetworkBridge.httpUrlConnectionDisconnect(connection);
        } catch (Exception e) {

        }
    }
}
