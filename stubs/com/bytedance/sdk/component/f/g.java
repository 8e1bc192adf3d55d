// Stand-in for Pangle's named task (ad SDK internals, not rebuilt): a Runnable with a name.
package com.bytedance.sdk.component.f;

public abstract class g implements Runnable {
    public final String name;

    public g(String name) { this.name = name; }
}
