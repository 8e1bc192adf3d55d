// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.e.c;

public class g {
    public static String 〇o0〇o0(String s) {
        return s;
    }
}
