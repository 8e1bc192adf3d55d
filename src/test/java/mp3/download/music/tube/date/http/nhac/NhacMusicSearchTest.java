/*
 * Checks NhacMusic's search and download-address lookup against StubServer, which is started
 * before and stopped after each test. Each callback stores its answer in an atomic holder, the
 * test runs the main looper through MainLooperWait until the holders are set, then compares them.
 * The second test sends a known and an unknown track id at once and expects an address for the
 * first and onFailure for the second.
 */
package mp3.download.music.tube.date.http.nhac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import localserver.StubServer;
import mp3.download.music.tube.date.http.MainLooperWait;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NhacMusicSearchTest {
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void searchTurnsTheServersAnswerIntoResults() throws Exception {
        AtomicReference<List<NhacMusicListBean.DataBean>> found = new AtomicReference<>();
        // Only onSuccess is overridden here; onFailure keeps NhacCallBack's own body.
        NhacMusic.search("lan anh", new NhacCallBack<List<NhacMusicListBean.DataBean>>() {
            @Override
            public void onSuccess(List<NhacMusicListBean.DataBean> data) {
                found.set(data);
            }
        });
        MainLooperWait.until(() -> found.get() != null);
        List<String> titles = new ArrayList<>();
        // Each result is flattened to "id title / artist", so order and all three fields are
        // checked by one assertion.
        for (NhacMusicListBean.DataBean d : found.get()) titles.add(d.id + " " + d.title + " / " + d.artist_title);
        assertEquals(List.of("nh301 Mua Xuan / Lan Anh", "nh303 Dem Trang / Lan Anh"), titles);
    }

    @Test
    public void downloadUrlIsFetchedAndAnUnknownTrackFails() throws Exception {
        AtomicReference<String> url = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        NhacMusic.fetchDownloadUrl("nh302", new NhacCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                url.set(s);
            }
        });
        NhacMusic.fetchDownloadUrl("no-such-track", new NhacCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The prefix makes a success for the unknown id fail the address assertion instead
                // of slipping through.
                url.set("unexpected " + s);
            }

            @Override
            public void onFailure() {
                failed.set(true);
            }
        });
        // Both lookups are in flight together; if either answer never comes, the wait ends after
        // 10 s and the assertions fail.
        MainLooperWait.until(() -> url.get() != null && failed.get());
        // The address carries StubServer's fixed port 8765.
        assertEquals("http://127.0.0.1:8765/audio/nh302.wav", url.get());
        assertTrue(failed.get());
    }
}
