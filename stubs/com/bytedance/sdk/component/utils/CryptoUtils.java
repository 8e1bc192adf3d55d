// Stand-in for Pangle's payload cipher (ad SDK internals, not rebuilt): leaves the payload as it is.
package com.bytedance.sdk.component.utils;

import org.json.JSONObject;

public class CryptoUtils {
    public static JSONObject encrypt(JSONObject payload) { return payload; }

    public static String decrypt(String text) { return text; }
}
