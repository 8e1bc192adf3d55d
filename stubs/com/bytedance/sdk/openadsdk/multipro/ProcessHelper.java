// Stand-in for Pangle's ProcessHelper (ad SDK internals, not rebuilt): the app runs in one process.
package com.bytedance.sdk.openadsdk.multipro;

public class ProcessHelper {
    public static boolean isMultiProcess() { return false; }
}
