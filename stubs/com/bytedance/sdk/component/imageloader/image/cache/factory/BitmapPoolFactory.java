// Stand-in for Pangle image loader's BitmapPoolFactory (ad SDK internal, not rebuilt): new sized pools, and new wrappers of a given pool.
package com.bytedance.sdk.component.imageloader.image.cache.factory;

import com.bytedance.sdk.component.imageloader.BitmapPool;

public class BitmapPoolFactory {
    public static BitmapPool wrap(final BitmapPool pool) {
        return new BitmapPool() {
            @Override
            public String toString() {
                return "Wrapped(" + pool + ")";
            }
        };
    }

    public static BitmapPool create(final int maxSize) {
        return new BitmapPool() {
            @Override
            public String toString() {
                return "BitmapPool(" + maxSize + ")";
            }
        };
    }
}
