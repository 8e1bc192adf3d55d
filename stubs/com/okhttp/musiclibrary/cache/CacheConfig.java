// Stand-in for the music player library's CacheConfig (com.okhttp.musiclibrary, not served): keeps the cache settings; songs are not cached.
package com.okhttp.musiclibrary.cache;

public class CacheConfig {
    public boolean openCacheWhenPlaying;
    public String cachePath;

    public static class Builder {
        private final CacheConfig c = new CacheConfig();

        public Builder setOpenCacheWhenPlaying(boolean v) { c.openCacheWhenPlaying = v; return this; }
        public Builder setCachePath(String v) { c.cachePath = v; return this; }
        public CacheConfig build() { return c; }
    }
}
