// Stand-in for Pangle's ad-event callback type (ad SDK internals, not rebuilt): a type only.
package com.bytedance.sdk.openadsdk.b.a;

public interface a {
}
