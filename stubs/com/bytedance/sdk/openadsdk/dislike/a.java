// Stand-in for Pangle's dislike reporter (ad SDK internals, not rebuilt): does nothing.
package com.bytedance.sdk.openadsdk.dislike;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.e.n;

import java.util.List;

public class a {
    public static a a() { return new a(); }

    public void a(n ad, List<FilterWord> words) {
    }
}
