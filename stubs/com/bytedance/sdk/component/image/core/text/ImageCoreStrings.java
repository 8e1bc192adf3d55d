// Stand-in for a Pangle string decoder (ad SDK internals; hidden strings stay hidden): hands back its argument.
package com.bytedance.sdk.component.image.core.text;

public class ImageCoreStrings {
    public static String decode(String s) {
        return s;
    }
}
