// Stand-in for Pangle adexpress's ViewUtils (ad SDK internal, not rebuilt): dp/px conversion by the display density.
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;

public class ViewUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
