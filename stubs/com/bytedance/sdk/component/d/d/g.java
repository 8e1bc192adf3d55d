// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.d.d;

public class g {
    public static String 〇Ooo(String s) {
        return s;
    }
}
