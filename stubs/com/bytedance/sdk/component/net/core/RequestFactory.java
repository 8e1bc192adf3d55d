// Stand-in for Pangle net core's RequestFactory (ad SDK internal, not rebuilt): a type Request only carries.
package com.bytedance.sdk.component.net.core;

public interface RequestFactory {
}
