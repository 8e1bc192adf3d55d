/*
 * A single shared client that asks the server named by the server_base_url resource for search
 * results and audio streams. init must run before any request, since it sets the base URL and the
 * User-Agent each request carries. Each public call builds a GET URL, and get enqueues it on
 * OkHttp. The JSON body is parsed with Gson into the requested type off the main thread. The
 * result or an error is then posted to the main thread, so listeners may touch views.
 */
package com.test.example;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import music.mp3.downloader.tube.play.download.musica.sounds.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** YouTube / SoundCloud searches and a video's audio streams, asked of the music server (`server_base_url`). */
public class YTManager {
    private static final YTManager instance = new YTManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl;
    private String userAgent;

    public static YTManager getInstance() {
        return instance;
    }

    public void init(Context context, String userAgent) {
        this.baseUrl = context.getString(R.string.server_base_url);
        this.userAgent = userAgent;
    }

    public void searchYT(String query, YTSearch.onSearchListener listener) {
        search("youtube", query, listener);
    }

    public void searchSound(String query, YTSearch.onSearchListener listener) {
        search("soundcloud", query, listener);
    }

    private void search(String service, String query, YTSearch.onSearchListener listener) {
        // The anonymous TypeToken subclass keeps the generic List<StreamInfoItem> type, which Gson
        // needs to build elements of that class instead of maps.
        Type type = new TypeToken<List<StreamInfoItem>>() { }.getType();
        get(HttpUrl.get(baseUrl + "yt/search").newBuilder().addQueryParameter("service", service)
                .addQueryParameter("q", query).build(), type, new Result<List<StreamInfoItem>>() {
            @Override
            public void onResult(List<StreamInfoItem> items) {
                // A parsed but empty list goes to onEmpty; a failed or unparsable request never
                // reaches here, since get sends it to onError.
                if (items.isEmpty()) listener.onEmpty(); else listener.onSuccess(items);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public void getAudiosYT(String url, YTGetAudios.onAudiosListener listener) {
        Type type = new TypeToken<List<YTAudioBean>>() { }.getType();
        get(HttpUrl.get(baseUrl + "yt/audios").newBuilder().addQueryParameter("url", url).build(), type,
                new Result<List<YTAudioBean>>() {
                    @Override
                    public void onResult(List<YTAudioBean> list) {
                        // Unlike search, an empty stream list is passed to onSuccess as it is.
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                });
    }

    private interface Result<T> {
        void onResult(T t);

        void onError();
    }

    /** Fetches JSON of the given type; the answer or the error reaches the listener on the main thread. */
    private <T> void get(HttpUrl url, Type type, Result<T> result) {
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(result::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Parsing runs on OkHttp's background thread; only the finished value crosses to
                // the main thread.
                T t = parse(response, type);
                mainHandler.post(() -> {
                    // A non-2xx response, a read failure or a body that Gson turns into null all
                    // arrive as null and become onError.
                    if (t == null) result.onError(); else result.onResult(t);
                });
            }
        });
    }

    private static <T> T parse(Response response, Type type) {
        // try-with-resources closes the response however parsing ends, releasing its connection.
        try (Response r = response) {
            return r.isSuccessful() ? new Gson().fromJson(r.body().string(), type) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
