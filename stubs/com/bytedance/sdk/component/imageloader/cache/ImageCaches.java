// Stand-in for Pangle image loader's ImageCaches (ad SDK internal, not rebuilt): a new default image cache per call.
package com.bytedance.sdk.component.imageloader.cache;

import com.bytedance.sdk.component.imageloader.ImageCache;

public class ImageCaches {
    public static ImageCache createDefault() {
        return new ImageCache() {
        };
    }
}
