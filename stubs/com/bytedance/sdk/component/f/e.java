// Stand-in for Pangle's thread pools (ad SDK internals, not rebuilt): one background thread.
package com.bytedance.sdk.component.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    public static ExecutorService 〇o〇0O〇0O() { return POOL; }
}
