// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.e.c;

public class d {
    public static String Oo0(String s) {
        return s;
    }
}
