// Stand-in for Pangle's GlobalProvider (ad SDK internals, not rebuilt): the settings and context of core.m.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.ConfigSwitch;

public class GlobalProvider {
    public static ConfigSwitch getSettings() { return m.h(); }

    public static Context getContext() { return m.a(); }
}
