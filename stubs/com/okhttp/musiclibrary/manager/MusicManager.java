// Replacement for the music player library's MusicManager (com.okhttp.musiclibrary, not served): plays a list of songs on android.media.MediaPlayer and tells its listeners.
package com.okhttp.musiclibrary.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import com.okhttp.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.okhttp.musiclibrary.aidl.model.SongInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    /** play mode: after the last song, start the list again */
    public static final int PLAY_IN_LIST_LOOP = 3;
    private static final MusicManager INSTANCE = new MusicManager();
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private List<SongInfo> playList = new ArrayList<>();
    private int index, playMode, bufferPercent;
    private MediaPlayer player;
    private boolean prepared;
    Context context;

    public static MusicManager get() { return INSTANCE; }

    public static boolean isPlaying() { return INSTANCE.prepared && INSTANCE.player.isPlaying(); }

    public void addPlayerEventListener(OnPlayerEventListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }

    public void removePlayerEventListener(OnPlayerEventListener l) { listeners.remove(l); }

    public void playMusic(List<SongInfo> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return;
        playList = new ArrayList<>(list);
        play(index);
    }

    private void play(int i) {
        index = i;
        SongInfo song = playList.get(i);
        if (player != null) player.release();
        prepared = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        for (OnPlayerEventListener l : listeners) l.onMusicSwitch(song);
        String url = song.getSongUrl();
        try {
            if (url != null && url.startsWith("content:")) player.setDataSource(context, Uri.parse(url));
            else player.setDataSource(url);
            bufferPercent = url.startsWith("http") ? 0 : 100;
            for (OnPlayerEventListener l : listeners) l.onAsyncLoading(false);
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void pauseMusic() {
        if (!isPlaying()) return;
        player.pause();
        for (OnPlayerEventListener l : listeners) l.onPlayerPause();
    }

    public void resumeMusic() {
        if (!prepared || player.isPlaying()) return;
        player.start();
        for (OnPlayerEventListener l : listeners) l.onPlayerStart();
    }

    public void seekTo(int ms) { if (prepared) player.seekTo(ms); }

    public boolean hasNext() { return index < playList.size() - 1; }

    public boolean hasPre() { return index > 0; }

    public void playNext() { if (hasNext()) play(index + 1); }

    public void playPre() { if (hasPre()) play(index - 1); }

    public long getProgress() { return prepared ? player.getCurrentPosition() : 0; }

    public long getBufferedPosition() { return (long) getDuration() * bufferPercent / 100; }

    public int getDuration() { return prepared ? player.getDuration() : 0; }

    public int getCurrPlayingIndex() { return index; }

    public List<SongInfo> getPlayList() { return playList; }

    public SongInfo getCurrPlayingMusic() { return playList.isEmpty() ? null : playList.get(index); }

    public int getPlayMode() { return playMode; }

    public void setPlayMode(int mode) { playMode = mode; }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        playList.get(index).setDuration(mp.getDuration());
        for (OnPlayerEventListener l : listeners) l.onAsyncLoading(true);
        resumeMusic();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (OnPlayerEventListener l : listeners) l.onPlayCompletion();
        if (hasNext()) playNext();
        else if (playMode == PLAY_IN_LIST_LOOP) play(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        for (OnPlayerEventListener l : listeners) l.onError("MediaPlayer error " + what + "," + extra);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) { bufferPercent = percent; }
}
