// Stand-in for Pangle's NetworkManager (ad SDK internals, not rebuilt): hands out the one net client.
package com.bytedance.sdk.openadsdk.network;

import com.bytedance.sdk.component.net.NetClient;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final NetClient client = new NetClient();

    public static NetworkManager getInstance() { return INSTANCE; }

    public NetClient getClient() { return client; }
}
