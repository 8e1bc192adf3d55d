/*
 * Checks, under Robolectric, how ImageManager hands out loaders, stream caches and bitmap pools
 * keyed by cache directory. The first test asks for loaders through two DiskCacheConfig objects
 * that share one directory and through plain path strings, showing that the directory alone picks
 * the loader and that the first config seen fixes its sizes. The second test supplies a
 * StreamCache and a BitmapPool through an anonymous ImageConfig and checks which instances come
 * back for each directory.
 */
package com.bytedance.sdk.component.image;

import static org.junit.Assert.*;

import android.content.Context;
import com.bytedance.sdk.component.image.cache.DiskCacheConfig;
import com.bytedance.sdk.component.imageloader.BitmapPool;
import com.bytedance.sdk.component.imageloader.ImageConfig;
import com.bytedance.sdk.component.imageloader.ImageLoader;
import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.imageloader.image.cache.loader.NetworkImageLoader;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {
    /**
     * Robolectric's application supplies the cache directory that every path in these tests is
     * built under.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharesOneLoaderPerCacheDirectory() {
        ImageManager manager = new ImageManager(context, new ImageConfig());
        File dir = new File(context.getCacheDir(), "a");
        // Memory size 1 and disk size 2 here; the next config for the same directory asks for 100
        // and 200 but gets this same loader back.
        ImageLoader loader = manager.getLoader(new DiskCacheConfig(1, 2, dir));
        assertSame(loader, manager.getLoader(new DiskCacheConfig(100, 200, dir)));
        assertSame(loader, manager.getLoaderForFile(dir.getPath()));
        assertEquals(2, ((NetworkImageLoader) loader).diskSize); // the first config's size stays
        assertNotSame(loader, manager.getLoaderForFile(new File(context.getCacheDir(), "b").getPath()));
        // null means the default config that the constructor's init made
        assertSame(manager.getLoader(null), manager.getLoaderForFile(new File(context.getCacheDir(), "image").getPath()));
        // Three distinct directories were asked for, a, b and the default image folder, so three
        // loaders exist.
        assertEquals(3, manager.getLoaders().size());
    }

    @Test
    public void prefersInstancesSetOnTheConfig() {
        StreamCache streams = new StreamCache() { };
        BitmapPool pool = new BitmapPool() { };
        ImageManager manager = new ImageManager(context, new ImageConfig() {
            @Override
            public StreamCache getStreamCache() {
                return streams;
            }

            @Override
            public BitmapPool getBitmapPool() {
                return pool;
            }
        });
        DiskCacheConfig a = new DiskCacheConfig(1, 1, new File("a"));
        DiskCacheConfig b = new DiskCacheConfig(1, 1, new File("b"));
        assertSame(streams, manager.getStreamCache(a));
        assertSame(streams, manager.getStreamCache(b));
        // the set pool is wrapped once per directory
        assertSame(manager.getBitmapPool(a), manager.getBitmapPool(a));
        assertNotSame(manager.getBitmapPool(a), manager.getBitmapPool(b));
        // The pool handed out wraps the supplied one, so it is not the supplied instance itself.
        assertNotSame(pool, manager.getBitmapPool(a));
        // Construction needs a config: passing null throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new ImageManager(context, null));
    }
}
