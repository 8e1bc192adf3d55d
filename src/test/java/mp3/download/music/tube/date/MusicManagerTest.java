/*
 * Runs MusicManager, the process-wide instance from MusicManager.get(), over Robolectric's
 * ShadowMediaPlayer. Every OnPlayerEventListener callback is recorded as a string, so tests can
 * compare the exact order of callbacks. setUp gives each data source a 60 s length that takes 100
 * ms to prepare. Because the manager outlives each test instance, tearDown pauses playback and
 * removes the recorder.
 */
package mp3.download.music.tube.date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.okhttp.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.okhttp.musiclibrary.aidl.model.SongInfo;
import com.okhttp.musiclibrary.manager.MusicManager;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {
    private final MusicManager manager = MusicManager.get();
    /**
     * Callbacks are appended in arrival order; switch entries carry the song id, and async loading
     * maps to "loading" or "loaded".
     */
    private final List<String> events = new ArrayList<>();
    private final OnPlayerEventListener recorder = new OnPlayerEventListener() {
        @Override public void onMusicSwitch(SongInfo music) { events.add("switch " + music.getSongId()); }
        @Override public void onPlayerStart() { events.add("start"); }
        @Override public void onPlayerPause() { events.add("pause"); }
        @Override public void onPlayerStop() { events.add("stop"); }
        @Override public void onPlayCompletion() { events.add("completion"); }
        @Override public void onAsyncLoading(boolean done) { events.add(done ? "loaded" : "loading"); }
        @Override public void onError(String msg) { events.add("error"); }
    };

    static SongInfo song(String id) {
        SongInfo s = new SongInfo();
        s.setSongId(id);
        // The URL only keys the shadow player's data source; the shadow takes length and
        // preparation from the media info provider instead.
        s.setSongUrl("http://127.0.0.1:8765/" + id + ".mp3");
        return s;
    }

    @Before
    public void setUp() {
        // MediaInfo takes the duration and the preparation delay in milliseconds, so a 200 ms idle
        // is enough for prepare to finish.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        manager.addPlayerEventListener(recorder);
    }

    @After
    public void tearDown() {
        // isPlaying is static, so a song left playing would carry into the next test.
        manager.pauseMusic();
        manager.removePlayerEventListener(recorder);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void playsFromIndexPausesResumesSkipsAndTellsListeners() {
        // Index 1 means playback starts at "b", not at the head of the list.
        manager.playMusic(Arrays.asList(song("a"), song("b"), song("c")), 1);
        idle();
        assertEquals(Arrays.asList("switch b", "loading", "loaded", "start"), events);
        assertTrue(MusicManager.isPlaying());
        // 60000 is the duration the media info provider gives.
        assertEquals(60_000, manager.getDuration());

        manager.pauseMusic();
        assertFalse(MusicManager.isPlaying());
        manager.resumeMusic();
        assertTrue(MusicManager.isPlaying());
        // The pause and the resume are the fifth and sixth recorded callbacks, right after the
        // four start-up ones.
        assertEquals(Arrays.asList("pause", "start"), events.subList(4, 6));

        manager.playNext();
        idle();
        assertEquals("c", manager.getCurrPlayingMusic().getSongId());
        assertEquals(2, manager.getCurrPlayingIndex());
        assertFalse(manager.hasNext());
        events.clear();
        // At the last index playNext does nothing: no switch and no callbacks at all.
        manager.playNext();
        idle();
        assertTrue("no next past the end", events.isEmpty());

        // Two steps back from "c" reach "a", and only one idle is needed for the final song to
        // start.
        manager.playPre();
        manager.playPre();
        idle();
        assertEquals("a", manager.getCurrPlayingMusic().getSongId());
        assertFalse(manager.hasPre());
        assertTrue(MusicManager.isPlaying());
    }

    @Test
    public void completionMovesOnAndListLoopStartsAgain() {
        // With mode 3, completing the last song wraps round to the first, as the second 61 s step
        // shows.
        manager.setPlayMode(3);
        manager.playMusic(Arrays.asList(song("a"), song("b")), 0);
        idle();
        // 61 s passes the 60 s track length, so the track completes and the manager moves on to
        // "b".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("b", manager.getCurrPlayingMusic().getSongId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("a", manager.getCurrPlayingMusic().getSongId());
        // One completion is counted for each finished track.
        assertEquals(2, events.stream().filter("completion"::equals).count());
    }

    @Test
    public void unreadableSongIsReportedAsError() {
        SongInfo bad = song("missing");
        // addException makes setDataSource throw for exactly this URL.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.getSongUrl()), new IOException("not found"));
        manager.playMusic(Arrays.asList(bad), 0);
        idle();
        // An unreadable source gives the switch and then an error, with no loading callbacks.
        assertEquals(Arrays.asList("switch missing", "error"), events);
        assertFalse(MusicManager.isPlaying());
        assertEquals(0, manager.getProgress());
    }
}
