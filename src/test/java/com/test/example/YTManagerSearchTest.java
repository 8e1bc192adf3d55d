/*
 * Runs YTManager's searches and audio-stream lookup against StubServer on the loopback port. Each
 * callback is recorded as a line in events, and the test runs the main looper until the running
 * total reaches the expected count. The expected lists give the stub's matching items for each
 * query, an empty result reported as onEmpty, and an unknown video reported as onError. The server
 * is started before each test and stopped after it.
 */
package com.test.example;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import localserver.StubServer;
import mp3.download.music.tube.date.http.MainLooperWait;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

@RunWith(RobolectricTestRunner.class)
public class YTManagerSearchTest {
    private final List<String> events = new ArrayList<>();

    private YTSearch.onSearchListener recorder() {
        return new YTSearch.onSearchListener() {
            @Override
            public void onSuccess(List<StreamInfoItem> items) {
                for (StreamInfoItem i : items) {
                    // Each item becomes its name, uploader, duration and URL, so one string checks
                    // every field.
                    events.add(i.getName() + " / " + i.getUploaderName() + " " + i.getDuration() + " " + i.getUrl());
                }
            }

            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onEmpty() {
                events.add("empty");
            }
        };
    }

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void youTubeAndSoundCloudSearchesGiveTheMatchingItems() throws Exception {
        YTManager.getInstance().searchYT("aria", recorder());
        // The aria search gives two items; each wait targets the running total, not the count for
        // one call.
        MainLooperWait.until(() -> events.size() == 2);
        YTManager.getInstance().searchSound("morning", recorder());
        MainLooperWait.until(() -> events.size() == 3);
        YTManager.getInstance().searchYT("no such song", recorder());
        // A query with no match ends in onEmpty, which adds the single entry empty.
        MainLooperWait.until(() -> events.size() == 4);
        String watch = "http://127.0.0.1:8765/yt/watch?v=";
        assertEquals(List.of("Morning Light / Aria Vale 215 " + watch + "yt101", "Slow River / Aria Vale 242 " + watch + "yt103",
                "Morning Run / Pace Makers 174 " + watch + "sc202", "empty"), events);
    }

    @Test
    public void audioStreamsOfAVideoAndAnUnknownVideoFails() throws Exception {
        YTGetAudios.onAudiosListener listener = new YTGetAudios.onAudiosListener() {
            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onSuccess(List<YTAudioBean> list) {
                for (YTAudioBean b : list) events.add(b.url);
            }
        };
        // A known video id gives two audio URLs, for 128 and then 64 kbps.
        YTManager.getInstance().getAudiosYT("http://127.0.0.1:8765/yt/watch?v=sc202", listener);
        MainLooperWait.until(() -> events.size() == 2);
        // An unknown id reports onError, which becomes the third entry.
        YTManager.getInstance().getAudiosYT("http://127.0.0.1:8765/yt/watch?v=gone", listener);
        MainLooperWait.until(() -> events.size() == 3);
        String audio = "http://127.0.0.1:8765/audio/sc202.wav?kbps=";
        assertEquals(List.of(audio + "128", audio + "64", "error"), events);
    }
}
