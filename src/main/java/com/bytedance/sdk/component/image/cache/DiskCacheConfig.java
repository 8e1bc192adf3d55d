/*
 * Holds cache settings (memory size, disk size, enable flags and directory) together with a
 * process-wide default that init installs. createDefaultConfig derives sizes from the heap limit
 * and free storage while no default exists, and from halves of the current default afterwards,
 * clamping both results to fixed ranges.
 */
package com.bytedance.sdk.component.image.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bytedance.sdk.component.imageloader.CacheConfig;

import java.io.File;

public class DiskCacheConfig implements CacheConfig, Cloneable {
    private long diskSize;
    private int memorySize;
    private boolean memoryEnabled;
    private boolean diskEnabled;
    private File cacheDir;

    /**
     * Null until init runs; volatile so that a default set on one thread is seen by others.
     */
    private static volatile CacheConfig defaultConfig;

    /**
     * Each enable flag follows its size, so a memorySize of 0 turns memory caching off.
     */
    public DiskCacheConfig(int memorySize, long diskSize, File cacheDir) {
        this(memorySize, diskSize, memorySize != 0, diskSize != 0, cacheDir);
    }

    public DiskCacheConfig(int memorySize,
                           long diskSize,
                           boolean memoryEnabled,
                           boolean diskEnabled,
                           File cacheDir) {
        this.diskSize = diskSize;
        this.memorySize = memorySize;
        this.memoryEnabled = memoryEnabled;
        this.diskEnabled = diskEnabled;
        this.cacheDir = cacheDir;
    }

    /**
     * Caps are applied before floors, so memory always ends up between 25 and 30 MB and disk
     * between 20 and 40 MB. Example: a 256 MB heap gives 16 MB, which is raised to 25 MB, and 100
     * MB of free storage gives 6.25 MB, which is raised to 20 MB.
     */
    public static CacheConfig createDefaultConfig(File cacheDir) {
        cacheDir.mkdirs();
        int maxMemory = 0;
        long diskSpace = 0;
        if (DiskCacheConfig.defaultConfig == null) {
            // Takes one sixteenth of the heap limit as an int.
            maxMemory = Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 30 * 1024 * 1024);
            diskSpace = Math.min(getAvailableStorage() / 16, 40 * 1024 * 1024);
        } else {
            // With a default already set, its sizes are halved; a 25 MB default memory size gives
            // 12.5 MB, which is then raised back to 25 MB.
            maxMemory = Math.min(DiskCacheConfig.defaultConfig.getMemorySize() / 2, 30 * 1024 * 1024);
            diskSpace = Math.min(DiskCacheConfig.defaultConfig.getDiskSize() / 2, 40 * 1024 * 1024);
        }
        diskSpace = Math.max(diskSpace, 20 * 1024 * 1024);
        maxMemory = Math.max(maxMemory, 25 * 1024 * 1024);

        return new DiskCacheConfig(maxMemory, diskSpace, cacheDir);
    }

    public static CacheConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * A non-null config becomes the default as given; otherwise a default is built in an "image"
     * subdirectory of the app cache directory. Calling this again replaces the earlier default.
     */
    public static void init(Context context, CacheConfig config) {
        if (config != null) {
            defaultConfig = config;
        } else {
            defaultConfig = createDefaultConfig(new File(context.getCacheDir(), "image"));
        }
    }

    private static long getAvailableStorage() {
        final StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes on the data partition, computed as block size times available blocks, with
        // both cast to long before multiplying so the product cannot overflow int.
        return (long) fs.getBlockSize() * (long) fs.getAvailableBlocks();
    }

    @Override
    public long getDiskSize() {
        return diskSize;
    }

    @Override
    public int getMemorySize() {
        return memorySize;
    }

    @Override
    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }

    @Override
    public boolean isDiskEnabled() {
        return diskEnabled;
    }

    @Override
    public File getCacheDir() {
        return cacheDir;
    }
}
