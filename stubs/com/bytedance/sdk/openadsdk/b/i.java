// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.openadsdk.b;

public class i {
    public static String i1657027613257dc(String s) {
        return s;
    }
}
