// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.e.c;

public class a {
    public static String O〇80Oo0O(String s) {
        return s;
    }
}
