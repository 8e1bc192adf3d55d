// Stand-in for Pangle's response-signature state (ad SDK internals, not rebuilt): keeps the last result.
package com.bytedance.sdk.openadsdk.core.report;

public class SignatureCheck {
    public static volatile int result;

    public static void setResult(int value) { result = value; }
}
