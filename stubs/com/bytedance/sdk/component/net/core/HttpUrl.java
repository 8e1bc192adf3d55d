// Stand-in for Pangle net core's HttpUrl (ad SDK internal, not rebuilt): an absolute http(s) URL parsed with java.net.URL.
package com.bytedance.sdk.component.net.core;

import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUrl {
    private final URL url;

    private HttpUrl(URL url) {
        this.url = url;
    }

    /** Null when the text is not an absolute http or https URL with a host. */
    public static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            URL parsed = new URL(url);
            String scheme = parsed.getProtocol();
            return ("http".equals(scheme) || "https".equals(scheme)) && !parsed.getHost().isEmpty() ? new HttpUrl(parsed) : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public URL url() {
        return url;
    }
}
