/*
 * Chooses the engine behind ClientConfig.Builder.build, and each call returns a new
 * HttpURLConnection-based ClientConfigImpl.
 */
package com.bytedance.sdk.component.net.core.engine;

import com.bytedance.sdk.component.net.core.ClientConfig;
import com.bytedance.sdk.component.net.core.engine.urlconnection.ClientConfigImpl;

public class ClientFactory {

    public static ClientConfig create(ClientConfig.Builder builder) {
        return new ClientConfigImpl(builder);
    }
}
