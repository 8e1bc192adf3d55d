// Stand-in for Pangle image loader's NetworkImageLoader (ad SDK internal, not rebuilt): keeps its cache folder, disk size and executor.
package com.bytedance.sdk.component.imageloader.image.cache.loader;

import com.bytedance.sdk.component.imageloader.ImageLoader;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class NetworkImageLoader implements ImageLoader {
    public final File cacheDir;
    public final long diskSize;
    public final ExecutorService executor;

    public NetworkImageLoader(File cacheDir, long diskSize, ExecutorService executor) {
        this.cacheDir = cacheDir;
        this.diskSize = diskSize;
        this.executor = executor;
    }
}
