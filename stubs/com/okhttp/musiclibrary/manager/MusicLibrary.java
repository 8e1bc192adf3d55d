// Replacement for the music player library's MusicLibrary (com.okhttp.musiclibrary, not served): sets the player up for the app; playback runs in the app's process (no separate service).
package com.okhttp.musiclibrary.manager;

import android.content.Context;
import com.okhttp.musiclibrary.cache.CacheConfig;
import com.okhttp.musiclibrary.notification.NotificationCreater;

public class MusicLibrary {
    private final Builder config;

    private MusicLibrary(Builder config) { this.config = config; }

    /** Hands the application context to the player (needed for content:// songs). */
    public void bindService() { MusicManager.get().context = config.context.getApplicationContext(); }

    public static class Builder {
        private final Context context;
        public NotificationCreater notificationCreater;
        public CacheConfig cacheConfig;
        public boolean useMediaPlayer;

        public Builder(Context context) { this.context = context; }

        public Builder setNotificationCreater(NotificationCreater v) { notificationCreater = v; return this; }
        public Builder setCacheConfig(CacheConfig v) { cacheConfig = v; return this; }
        /** Playback is always on android.media.MediaPlayer here. */
        public Builder setUseMediaPlayer(boolean v) { useMediaPlayer = v; return this; }
        public MusicLibrary build() { return new MusicLibrary(this); }
    }
}
