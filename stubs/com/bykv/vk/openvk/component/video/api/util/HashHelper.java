// Stand-in for Pangle's HashHelper (ad SDK internals, not rebuilt): MD5 hex like DigestUtils.
package com.bykv.vk.openvk.component.video.api.util;

import com.bytedance.sdk.component.utils.DigestUtils;

public class HashHelper {
    public static String hash(String text) { return DigestUtils.digest(text); }
}
