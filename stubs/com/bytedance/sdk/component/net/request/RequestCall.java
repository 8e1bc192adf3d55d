// Stand-in for Pangle's net-library call (ad SDK internals, not rebuilt): the request handed back to the callback.
package com.bytedance.sdk.component.net.request;

public class RequestCall {
}
