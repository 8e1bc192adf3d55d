// Stand-in for Pangle's CoreConfig (ad SDK internals, not rebuilt): the SDK token and user fields.
package com.bytedance.sdk.openadsdk.core;

public class CoreConfig {
    private static final CoreConfig INSTANCE = new CoreConfig();
    public volatile String token;

    public static CoreConfig getInstance() { return INSTANCE; }

    public String getToken() { return token; }

    public int getOsType() { return 1; }

    public int getUserStatus() { return 0; }

    public String getUserTag() { return ""; }
}
