// Stand-in for Pangle adexpress's InteractCallback (ad SDK internal, not rebuilt): told when an interaction gesture completes.
package com.bytedance.sdk.component.adexpress.dynamic.interact;

public interface InteractCallback {
    void onTrigger();
}
