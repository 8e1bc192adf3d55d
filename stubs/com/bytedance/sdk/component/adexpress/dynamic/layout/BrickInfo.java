// Stand-in for Pangle adexpress's BrickInfo (ad SDK internal, not rebuilt): a layout brick, of which only its style is read.
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import org.json.JSONObject;

public class BrickInfo {
    private final BrickStyle style = new BrickStyle();

    /** Reads the style from the brick's "values" object; absent keys stay 0 (display stays null). */
    public static void parseBrick(JSONObject brick, BrickInfo info) {
        JSONObject values = brick == null ? null : brick.optJSONObject("values");
        if (values == null || info == null) {
            return;
        }
        BrickStyle s = info.style;
        s.marginLeft = (float) values.optDouble("marginLeft", 0);
        s.marginRight = (float) values.optDouble("marginRight", 0);
        s.marginTop = (float) values.optDouble("marginTop", 0);
        s.marginBottom = (float) values.optDouble("marginBottom", 0);
        s.borderSize = (float) values.optDouble("borderSize", 0);
        s.left = (float) values.optDouble("left", 0);
        s.top = (float) values.optDouble("top", 0);
        s.right = (float) values.optDouble("right", 0);
        s.bottom = (float) values.optDouble("bottom", 0);
        s.paddingLeft = values.optInt("paddingLeft");
        s.paddingRight = values.optInt("paddingRight");
        s.paddingTop = values.optInt("paddingTop");
        s.paddingBottom = values.optInt("paddingBottom");
        s.display = values.optString("display", null);
    }

    public BrickStyle getStyle() {
        return style;
    }
}
