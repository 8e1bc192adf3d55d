// Stand-in for Pangle's net-library client (ad SDK internals, not rebuilt): makes POST requests.
package com.bytedance.sdk.component.net;

import com.bytedance.sdk.component.net.request.PostRequest;

public class NetClient {
    public PostRequest newPostRequest() { return new PostRequest(); }
}
