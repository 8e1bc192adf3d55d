/*
 * Exercises DiskCacheConfig's static default config. Calling init with no config derives one from
 * free storage in the app's image cache folder. Calling init with a config keeps that config as
 * the default. createDefaultConfig then derives further configs from that default by halving its
 * sizes, within a memory cap and floors for both tiers. The tests share the static default, so the
 * first one clears it by reflection before calling init.
 */
package com.bytedance.sdk.component.image.cache;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import com.bytedance.sdk.component.imageloader.CacheConfig;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheConfigTest {
    private static final int MB = 1024 * 1024;

    @Test
    public void initWithoutConfigMakesDefaultInImageFolder() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static field makes this test start with no default config.
        ReflectionHelpers.setStaticField(DiskCacheConfig.class, "defaultConfig", null);
        // 480 MB free: a sixteenth is 30 MB
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 120 * 1024, 120 * 1024);
        DiskCacheConfig.init(context, null);
        CacheConfig config = DiskCacheConfig.getDefaultConfig();
        assertEquals(new File(context.getCacheDir(), "image"), config.getCacheDir());
        assertTrue(config.getCacheDir().isDirectory());
        assertEquals(30L * MB, config.getDiskSize());
        // The memory size is checked only against the 25 to 30 MB range rather than against an
        // exact value.
        assertTrue(config.getMemorySize() >= 25 * MB && config.getMemorySize() <= 30 * MB);
        assertTrue(config.isMemoryEnabled() && config.isDiskEnabled());
    }

    @Test
    public void laterDefaultsHalveTheDefaultWithinCapsAndFloors() {
        Context context = RuntimeEnvironment.getApplication();
        CacheConfig given = new DiskCacheConfig(100 * MB, 70L * MB, new File("given"));
        DiskCacheConfig.init(context, given);
        assertSame(given, DiskCacheConfig.getDefaultConfig());
        File dir = new File(context.getCacheDir(), "other");
        // With the given default of 100 MB memory and 70 MB disk, halving gives 50 MB memory, cut
        // to 30 MB, and 35 MB disk.
        CacheConfig half = DiskCacheConfig.createDefaultConfig(dir);
        assertEquals(30 * MB, half.getMemorySize()); // 50 MB capped
        assertEquals(35L * MB, half.getDiskSize());
        assertEquals(dir, half.getCacheDir());

        // A 10 MB default halves to 5 MB for both tiers, which the floors raise to 25 MB memory
        // and 20 MB disk.
        DiskCacheConfig.init(context, new DiskCacheConfig(10 * MB, 10L * MB, dir));
        CacheConfig floored = DiskCacheConfig.createDefaultConfig(dir);
        assertEquals(25 * MB, floored.getMemorySize());
        assertEquals(20L * MB, floored.getDiskSize());
    }

    @Test
    public void zeroSizeTurnsTierOff() {
        // A size of zero turns off only that tier: memory 0 disables memory, while disk size 5
        // leaves disk on.
        DiskCacheConfig config = new DiskCacheConfig(0, 5, new File("x"));
        assertFalse(config.isMemoryEnabled());
        assertTrue(config.isDiskEnabled());
    }
}
