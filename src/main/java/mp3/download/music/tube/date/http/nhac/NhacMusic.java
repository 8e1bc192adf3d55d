/*
 * Queries the music server's Nhac search and download endpoints with GET and hands each answer to
 * a NhacCallBack on the main thread. Both public calls go through get, which adds one query
 * parameter, parses the body, and picks between a success Sink and a failure Runnable. A failed
 * search goes to onError, a failed download-address fetch to onFailure.
 */
package mp3.download.music.tube.date.http.nhac;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import mp3.download.music.tube.date.MusicApp;
import music.mp3.downloader.tube.play.download.musica.sounds.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The Nhac music source, asked of the music server (`server_base_url`); answers arrive on the main thread. */
public class NhacMusic {
    /**
     * One client for every call, so connections are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void search(String query, NhacCallBack<List<NhacMusicListBean.DataBean>> callBack) {
        get("nhac/search", "q", query, body -> new Gson().fromJson(body, NhacMusicListBean.class).data,
                callBack::onSuccess, callBack::onError);
    }

    public static void fetchDownloadUrl(String id, NhacCallBack<String> callBack) {
        get("nhac/download", "id", id, body -> new Gson().fromJson(body, JsonObject.class).get("url").getAsString(),
                callBack::onSuccess, callBack::onFailure);
    }

    private interface Parser<T> {
        T parse(String body);
    }

    private interface Sink<T> {
        void accept(T t);
    }

    private static <T> void get(String path, String key, String value, Parser<T> parser, Sink<T> onSuccess, Runnable onFail) {
        String base = MusicApp.Companion.getInstance().getString(R.string.server_base_url);
        // addQueryParameter percent-encodes the value. The base plus path must form a valid http
        // or https URL; otherwise HttpUrl.get throws here, to the caller.
        HttpUrl url = HttpUrl.get(base + path).newBuilder().addQueryParameter(key, value).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try (Response r = response) {
                    // A parser may return null without throwing, for instance a search answer with
                    // no data field. That also ends in the failure path below.
                    if (r.isSuccessful()) result = parser.parse(r.body().string());
                } catch (IOException | RuntimeException e) {
                    // an unreadable answer counts as a failure
                }
                // An effectively final copy for the lambda, since result is assigned more than
                // once.
                T answer = result;
                mainHandler.post(() -> {
                    if (answer == null) onFail.run(); else onSuccess.accept(answer);
                });
            }
        });
    }
}
