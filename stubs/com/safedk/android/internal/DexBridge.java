// Stand-in for SafeDK's DexBridge (monitoring service, not rebuilt): the app-start hook does nothing here.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
