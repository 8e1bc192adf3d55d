/*
 * Hands out the image-loading pieces (caches, pools, loaders, downloader, executor, logger), each
 * built lazily from the ImageConfig given at construction, falling back to a library default when
 * that slot is null. The constructor installs the process-wide default CacheConfig in
 * DiskCacheConfig, which the per-directory getters use whenever they are passed a null
 * CacheConfig. Loaders, bitmap pools and stream caches are memoized per cache-directory path, so
 * configs naming the same directory share one instance. The default cache, downloader, executor
 * and logger are single instances created on first request.
 */
package com.bytedance.sdk.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.imageloader.BitmapPool;
import com.bytedance.sdk.component.imageloader.CacheConfig;
import com.bytedance.sdk.component.imageloader.Downloader;
import com.bytedance.sdk.component.imageloader.ImageCache;
import com.bytedance.sdk.component.imageloader.ImageConfig;
import com.bytedance.sdk.component.imageloader.ImageLoader;
import com.bytedance.sdk.component.imageloader.Logger;
import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.imageloader.download.ExecutorFactory;
import com.bytedance.sdk.component.imageloader.download.Downloaders;
import com.bytedance.sdk.component.imageloader.cache.ImageCaches;
import com.bytedance.sdk.component.image.cache.DiskCacheConfig;
import com.bytedance.sdk.component.imageloader.image.cache.loader.NetworkImageLoader;
import com.bytedance.sdk.component.imageloader.image.display.DisplayOptions;
import com.bytedance.sdk.component.imageloader.image.cache.factory.BitmapPoolFactory;
import com.bytedance.sdk.component.imageloader.image.cache.factory.StreamCacheFactory;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageManager {
    /**
     * Caller-supplied settings; every resolve and create method prefers the component found here
     * over a built-in default.
     */
    private final ImageConfig config;
    private ImageCache defaultCache;
    private Downloader defaultLoader;
    private ExecutorService executor;
    private Logger logger;
    /**
     * Returned as-is, not copied, by getRequestGroups, so callers work on this same map.
     */
    private Map<String, List<ImageRequest>> requestGroups = new ConcurrentHashMap<>();

    /**
     * These three maps are plain HashMaps filled by check-then-put under the manager's lock, so
     * two threads asking for a new key at once share one instance.
     */
    private Map<String, BitmapPool> bitmapPools = new HashMap<>();
    private Map<String, StreamCache> streamCaches = new HashMap<>();
    private Map<String, ImageLoader> loaders = new HashMap<>();

    public ImageManager(Context context, ImageConfig config) {
        // Rejects a null config with NullPointerException before DiskCacheConfig.init runs; init
        // must run here so that getDefaultConfig is non-null for the getters below.
        this.config = NullChecks.requireNonNull(config);
        DiskCacheConfig.init(context, config.getCacheConfig());
    }

    /**
     * The parameter shadows the field, so this.config is the ImageConfig while config is the
     * per-directory CacheConfig; a configured stream cache is reused for every directory key,
     * otherwise a new one is sized by that directory's memory size.
     */
    private StreamCache resolveStreamCache(CacheConfig config) {
        StreamCache cache = this.config.getStreamCache();
        return cache != null ? cache : StreamCacheFactory.create(config.getMemorySize());
    }

    private ImageLoader resolveLoader(CacheConfig config) {
        ImageLoader loader = this.config.getLoader();
        // Default loaders are built from the directory and disk size and all share the one
        // executor from getExecutor.
        return loader != null ? loader : new NetworkImageLoader(config.getCacheDir(), config.getDiskSize(),
                getExecutor());
    }


    private ImageCache resolveDefaultCache() {
        ImageCache cache = this.config.getImageCache();
        return cache != null ? cache : ImageCaches.createDefault();
    }

    private Downloader resolveDefaultLoader() {
        Downloader loader = this.config.getDownloader();
        return loader != null ? loader : Downloaders.createDefault();
    }

    /**
     * Null scale type and bitmap config are replaced by the DisplayOptions defaults; width and
     * height pass through unchanged.
     */
    public DisplayOptions createDisplayOptions(final ImageRequest request) {
        ImageView.ScaleType scaleType = request.getScaleType();
        if (scaleType == null) {
            scaleType = DisplayOptions.DEFAULT_SCALE_TYPE;
        }
        Bitmap.Config config = request.getBitmapConfig();
        if (config == null) {
            config = DisplayOptions.DEFAULT_CONFIG;
        }
        return new DisplayOptions(request.getWidth(), request.getHeight(), scaleType, config);
    }

    private BitmapPool resolveBitmapPool(CacheConfig config) {
        BitmapPool pool = this.config.getBitmapPool();
        // A configured pool is passed through BitmapPoolFactory.wrap, otherwise a new pool is
        // sized by the given config's memory size.
        return pool != null ? BitmapPoolFactory.wrap(pool) : BitmapPoolFactory.create(config.getMemorySize());
    }


    public Map<String, List<ImageRequest>> getRequestGroups() {
        return requestGroups;
    }

    /**
     * HashMap.values() is a live view, so the returned collection reflects loaders added later.
     */
    public Collection<ImageLoader> getLoaders() {
        return loaders.values();
    }

    private ExecutorService createExecutor() {
        ExecutorService executor = config.getExecutor();
        return executor != null ? executor : ExecutorFactory.createDefault();
    }

    private Logger createLogger() {
        Logger logger = config.getLogger();
        return logger != null ? logger : new DelegatingLogger();
    }

    public Logger getLogger() {
        if (logger == null) {
            logger = createLogger();
        }
        return logger;
    }

    /**
     * Created on first call and then reused, including by every default NetworkImageLoader.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    /**
     * Only the directory path is the key, so a later config for the same directory with different
     * sizes still gets the first loader; for example, disk sizes of 20 MB and then 40 MB for one
     * directory both return the loader built with 20 MB.
     */
    public synchronized ImageLoader getLoader(CacheConfig config) {
        if (config == null) {
            config = DiskCacheConfig.getDefaultConfig();
        }
        String key = config.getCacheDir().toString();
        ImageLoader loader = loaders.get(key);
        if (loader == null) {
            loader = resolveLoader(config);
            loaders.put(key, loader);
        }
        return loader;
    }

    /**
     * Same lookup-or-create by directory path as getLoader, with the pool sized from whichever
     * config first named that directory.
     */
    public synchronized BitmapPool getBitmapPool(CacheConfig config) {
        if (config == null) {
            config = DiskCacheConfig.getDefaultConfig();
        }
        String key = config.getCacheDir().toString();
        BitmapPool pool = bitmapPools.get(key);
        if (pool == null) {
            pool = resolveBitmapPool(config);
            bitmapPools.put(key, pool);
        }
        return pool;
    }

    /**
     * Builds a fresh default config for dir, creating the directory on disk, on every call, but
     * its sizes only take effect the first time that path is seen, because getLoader caches by
     * path.
     */
    public ImageLoader getLoaderForFile(String dir) {
        return getLoader(DiskCacheConfig.createDefaultConfig(new File(dir)));
    }

    public Collection<StreamCache> getStreamCaches() {
        return streamCaches.values();
    }

    /**
     * Same lookup-or-create by directory path as getLoader and getBitmapPool.
     */
    public synchronized StreamCache getStreamCache(CacheConfig config) {
        if (config == null) {
            config = DiskCacheConfig.getDefaultConfig();
        }
        String key = config.getCacheDir().toString();
        StreamCache cache = streamCaches.get(key);
        if (cache == null) {
            cache = resolveStreamCache(config);
            streamCaches.put(key, cache);
        }
        return cache;
    }

    public ImageCache getDefaultCache() {
        if (defaultCache == null) {
            defaultCache = resolveDefaultCache();
        }
        return defaultCache;
    }

    public Downloader getDefaultLoader() {
        if (defaultLoader == null) {
            defaultLoader = resolveDefaultLoader();
        }
        return defaultLoader;
    }
}
