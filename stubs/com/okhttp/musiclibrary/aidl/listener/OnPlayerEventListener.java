// Replacement for the music player library's OnPlayerEventListener (com.okhttp.musiclibrary, not served): playback events.
package com.okhttp.musiclibrary.aidl.listener;

import com.okhttp.musiclibrary.aidl.model.SongInfo;

public interface OnPlayerEventListener {
    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion();

    /** false when a song starts loading, true when it is ready to play */
    void onAsyncLoading(boolean isFinishLoading);

    void onError(String errorMsg);
}
