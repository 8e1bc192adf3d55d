// Stand-in for SafeDK's PangleVideoBridge (monitoring service, not rebuilt): does the plain call it wraps.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public class PangleVideoBridge {
    public static JSONObject jsonObjectInit(String json) throws JSONException {
        return new JSONObject(json);
    }
}
