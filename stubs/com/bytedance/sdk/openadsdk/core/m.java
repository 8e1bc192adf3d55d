// Stand-in for Pangle's SDK globals (ad SDK internals, not rebuilt): the context the SDK runs in, the URL tracker, the settings.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.ConfigSwitch;
import com.bytedance.sdk.openadsdk.k.e;

public class m {
    public static volatile Context context;
    private static final e TRACKER = new e();
    private static final ConfigSwitch SETTINGS = new ConfigSwitch();

    public static Context a() { return context; }

    public static e g() { return TRACKER; }

    public static ConfigSwitch h() { return SETTINGS; }
}
