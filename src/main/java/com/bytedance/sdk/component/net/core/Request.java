/*
 * Describes one HTTP request: URL, method, optional body, headers with several values per name, a
 * tag and a factory, plus the client config that ClientConfigImpl.newCall attaches before sending.
 * Request.Builder collects these values, and build returns an anonymous Request with the header
 * map copied one level deep. toBuilder runs the other way, so a request is changed by copying it
 * into a builder and building again.
 */
package com.bytedance.sdk.component.net.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {

    /**
     * Set by setConfig when the request is turned into a call; while it is null the call sends
     * with no timeouts set and runs no interceptors.
     */
    public ClientConfig config;

    public abstract RequestBody getBody();

    public abstract Object getTag();

    public abstract RequestFactory getFactory();

    public abstract HttpUrl getUrl();

    public abstract String getMethod();

    public abstract Map<String, List<String>> getHeaders();

    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {

        Map<String, List<String>> headers = new HashMap<>();
        HttpUrl url;
        String method;
        RequestBody body;
        RequestFactory factory;
        Object tag;

        /**
         * get and post both go through setMethod, which sets the method and the body together, so
         * calling get after post drops the body.
         */
        public Builder get() {
            return setMethod("GET", null);
        }

        public Builder url(String url) {
            return url(HttpUrl.parse(url));
        }

        public Builder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        /**
         * post(null) yields a POST that is sent with no body written.
         */
        public Builder post(RequestBody body) {
            return setMethod("POST", body);
        }

        public Builder factory(RequestFactory factory) {
            this.factory = factory;
            return this;
        }

        private Builder setMethod(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            // The request keeps the builder's values as they are now, so changing the builder
            // after build leaves requests already built as they were.
            final Map<String, List<String>> headers = copy(this.headers);
            final HttpUrl url = this.url;
            final String method = this.method;
            final RequestBody body = this.body;
            final RequestFactory factory = this.factory;
            final Object tag = this.tag;
            return new Request() {
                @Override
                public RequestBody getBody() {
                    return body;
                }

                @Override
                public Object getTag() {
                    return tag;
                }

                @Override
                public RequestFactory getFactory() {
                    return factory;
                }

                @Override
                public HttpUrl getUrl() {
                    return url;
                }

                @Override
                public String getMethod() {
                    return method;
                }

                @Override
                public Map<String, List<String>> getHeaders() {
                    return headers;
                }

                @Override
                public String toString() {
                    return "";
                }
            };
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The headers map is copied from the source request, so headers added through this
         * builder do not appear on the original.
         */
        Builder(Request request) {
            url = request.getUrl();
            method = request.getMethod();
            headers = copy(request.getHeaders());
            tag = request.getTag();
            body = request.getBody();
            factory = request.getFactory();
        }

        public Builder() {
        }

        /**
         * Copies one level deep: each value list is new, while the key and value strings are
         * shared. Keys keep their case, so "content-type" and "Content-Type" are separate entries.
         */
        private static Map<String, List<String>> copy(Map<String, List<String>> headers) {
            Map<String, List<String>> copy = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            return copy;
        }

        /**
         * Adds another value rather than replacing the old one: addHeader("A", "1") then
         * addHeader("A", "2") leaves A mapped to [1, 2], and each value is sent as its own request
         * property.
         */
        public Builder addHeader(String key, String value) {
            addHeaderValue(key, value);
            return this;
        }

        public Builder addHeaderValue(String key, String value) {
            if (!headers.containsKey(key)) {
                headers.put(key, new ArrayList<String>());
            }
            List<String> list = headers.get(key);
            list.add(value);
            return this;
        }
    }
}
