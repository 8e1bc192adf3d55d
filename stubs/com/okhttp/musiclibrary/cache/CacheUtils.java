// Replacement for the music player library's CacheUtils (com.okhttp.musiclibrary, not served): where the app may keep song files.
package com.okhttp.musiclibrary.cache;

import android.content.Context;
import java.io.File;

public class CacheUtils {
    public static String getStorageDirectoryPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
