// Stand-in for Pangle adexpress's SdkEnv (ad SDK internal, not rebuilt): the application context, read from the running ActivityThread.
package com.bytedance.sdk.component.adexpress;

import android.content.Context;

public class SdkEnv {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
