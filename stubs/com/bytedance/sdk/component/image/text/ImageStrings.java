// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.image.text;

public class ImageStrings {
    public static String decode(String s) {
        return s;
    }
}
