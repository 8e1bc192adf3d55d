// Stand-in for Pangle's RequestBodyFactory (ad SDK internals, not rebuilt): the URL goes out unchanged.
package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.component.net.request.PostRequest;

public class RequestBodyFactory {
    public static String prepareUrl(PostRequest request, String url) { return url; }
}
