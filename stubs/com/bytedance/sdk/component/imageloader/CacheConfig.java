// Stand-in for Pangle image loader's CacheConfig (ad SDK internal, not rebuilt): sizes, switches and folder of the caches.
package com.bytedance.sdk.component.imageloader;

import java.io.File;

public interface CacheConfig {
    long getDiskSize();

    int getMemorySize();

    boolean isMemoryEnabled();

    boolean isDiskEnabled();

    File getCacheDir();
}
