// Stand-in for Pangle's FilterWord (dislike reason; ad service, not rebuilt): a type only.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
