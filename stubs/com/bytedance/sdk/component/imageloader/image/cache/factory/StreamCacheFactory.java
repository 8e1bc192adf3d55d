// Stand-in for Pangle image loader's StreamCacheFactory (ad SDK internal, not rebuilt): a new stream cache of the given size per call.
package com.bytedance.sdk.component.imageloader.image.cache.factory;

import com.bytedance.sdk.component.imageloader.StreamCache;

public class StreamCacheFactory {
    public static StreamCache create(final int maxSize) {
        return new StreamCache() {
            @Override
            public String toString() {
                return "StreamCache(" + maxSize + ")";
            }
        };
    }
}
