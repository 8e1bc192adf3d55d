// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.e.c;

public class e {
    public static String o〇0〇8o〇(String s) {
        return s;
    }
}
