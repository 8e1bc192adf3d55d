// Stand-in for Pangle's SDK settings (ad SDK internals, not rebuilt): every switch on unless its key is in `off`; keeps the last settings JSON.
package com.bytedance.sdk.openadsdk.core.report;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class ConfigSwitch implements UploadCallback {
    public static final String storageKey = "pangle_settings";
    public final Set<String> off = new CopyOnWriteArraySet<>();
    public volatile JSONObject remote;

    public boolean p(String key) { return !off.contains(key); }

    public boolean isEnabled(String key) { return p(key); }

    public boolean F() { return true; }

    public String getDebugInfo() { return "off=" + off; }

    @Override
    public void loadLocal() {
    }

    @Override
    public void onSuccess(JSONObject json) { remote = json; }
}
