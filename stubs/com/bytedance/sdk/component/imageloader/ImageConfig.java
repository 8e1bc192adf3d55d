// Stand-in for Pangle image loader's ImageConfig (ad SDK internal, not rebuilt): what the app set; null means "use the default".
package com.bytedance.sdk.component.imageloader;

import java.util.concurrent.ExecutorService;

public class ImageConfig {
    public CacheConfig getCacheConfig() {
        return null;
    }

    public StreamCache getStreamCache() {
        return null;
    }

    public ImageLoader getLoader() {
        return null;
    }

    public ImageCache getImageCache() {
        return null;
    }

    public Downloader getDownloader() {
        return null;
    }

    public BitmapPool getBitmapPool() {
        return null;
    }

    public ExecutorService getExecutor() {
        return null;
    }

    public Logger getLogger() {
        return null;
    }
}
