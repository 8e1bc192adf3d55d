// Stand-in for Pangle image loader's DisplayOptions (ad SDK internal, not rebuilt): target size, scale type and bitmap config.
package com.bytedance.sdk.component.imageloader.image.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class DisplayOptions {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config config;

    public DisplayOptions(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
    }
}
