/*
 * Holds the client settings: a timeout and a unit for each of connect, read and write, plus an
 * ordered interceptor list. A Builder gathers the values, starting from 10000 ms each.
 * Builder.build passes the builder to ClientFactory, which returns the concrete URL-connection
 * config, and toBuilder goes the other way so a config can be changed and rebuilt. Each call reads
 * its timeouts and interceptors through the request it was made for, after newCall attaches this
 * config to that request.
 */
package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.net.core.engine.ClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ClientConfig implements Cloneable {

    public long connectTimeout;

    public long readTimeout;

    public long writeTimeout;

    public List<Interceptor> interceptors;

    public TimeUnit connectUnit;

    public TimeUnit readUnit;

    public TimeUnit writeUnit;

    public ClientConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        // The builder's list is copied, so interceptors added to that builder later do not show
        // up here.
        interceptors = new ArrayList<>(builder.interceptors);
        connectUnit = builder.connectUnit;
        readUnit = builder.readUnit;
        writeUnit = builder.writeUnit;
    }

    public abstract Dispatcher dispatcher();

    public abstract Call newCall(Request request);

    /**
     * The new builder copies timeouts, units and interceptors.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {

        public Builder() {
        }

        /**
         * Interceptors run in the order they are added, so the first one added is the first called
         * for each request.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * A connect or read timeout only takes effect with a non-null unit, because the sending
         * code skips a timeout whose unit is null.
         */
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = timeout;
            connectUnit = unit;
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = timeout;
            readUnit = unit;
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = timeout;
            writeUnit = unit;
            return this;
        }

        /**
         * Each build gives a new config, and with it a new dispatcher and its own thread pool.
         */
        public ClientConfig build() {
            return ClientFactory.create(this);
        }

        public Builder(ClientConfig config) {
            connectTimeout = config.connectTimeout;
            connectUnit = config.connectUnit;
            readTimeout = config.readTimeout;
            readUnit = config.readUnit;
            writeTimeout = config.writeTimeout;
            writeUnit = config.writeUnit;
            // Field initializers run before this body even though they are declared below it, so
            // the interceptor list already exists here.
            interceptors.addAll(config.interceptors);
        }

        public final List<Interceptor> interceptors = new ArrayList<>();

        public long connectTimeout = 10000L;

        public TimeUnit connectUnit = TimeUnit.MILLISECONDS;

        public long readTimeout = 10000L;

        public TimeUnit readUnit = TimeUnit.MILLISECONDS;

        public long writeTimeout = 10000L;

        public TimeUnit writeUnit = TimeUnit.MILLISECONDS;

    }
}
