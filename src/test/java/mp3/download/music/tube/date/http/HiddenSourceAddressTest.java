/*
 * Calls HttpArchiveMusic.search and FreeMp3Cloud.search and records each listener callback as a
 * string, with MainLooperWait waiting on the main looper until one arrives. The FreeMp3 test sets
 * the static token to empty through reflection. It then checks that the first search errors at
 * once, that a new token is fetched with StubServer running, and that a second search still
 * errors.
 */
package mp3.download.music.tube.date.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import localserver.StubServer;
import mp3.download.music.tube.date.http.freemp3.FreeMp3Cloud;
import mp3.download.music.tube.date.z.MusicBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Archive.org and FreeMp3 keep their hidden addresses and selectors (""), so a search ends in the error callback. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSourceAddressTest {
    /**
     * Both listeners in a test write to this list, so its size counts callbacks.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void archiveSearchEndsInError() throws Exception {
        HttpArchiveMusic.search("night", new HttpArchiveMusic.SearchListener() {
            @Override
            public void onSuccess(List<MusicBean> musicBeans) {
                events.add("success");
            }

            @Override
            public void onError(boolean showToast) {
                events.add("error " + showToast);
            }
        });
        MainLooperWait.until(() -> !events.isEmpty());
        // The archive search's error asks for a toast, shown as "error true".
        assertEquals(List.of("error true"), events);
    }

    @Test
    public void freeMp3SearchWithATokenEndsInError() throws Exception {
        StubServer.start();
        try {
            // token is a private static field, so it is read and written with a null receiver.
            Field token = FreeMp3Cloud.class.getDeclaredField("token");
            token.setAccessible(true);
            token.set(null, ""); // the token request at init failed
            FreeMp3Cloud.SearchListener listener = new FreeMp3Cloud.SearchListener() {
                @Override
                public void onSuccess(List<MusicBean> list) {
                    events.add("success");
                }

                @Override
                public void onError(boolean showBtn) {
                    events.add("error " + showBtn);
                }
            };
            FreeMp3Cloud.search("night", listener);
            // No waiting happens before this assert, so the error arrives during the search call
            // itself.
            assertEquals(List.of("error false"), events);
            // Waits until the token field is filled again.
            MainLooperWait.until(() -> !readToken(token).isEmpty());
            assertFalse("asked for again", readToken(token).isEmpty());
            FreeMp3Cloud.search("night", listener);
            // The second search also ends in an error, so two entries are expected.
            MainLooperWait.until(() -> events.size() == 2);
            assertEquals(List.of("error false", "error false"), events);
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Wraps the checked IllegalAccessException in an AssertionError, so the read can be used
     * inside a lambda.
     */
    private static String readToken(Field token) {
        try {
            return (String) token.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
