/*
 * Sends form posts to the FreeMp3 pages and fetches a FreeMp3 token from the music server,
 * reporting each outcome through a FreeMp3CallBack. Both public calls go through send, which posts
 * when given a form and uses a GET otherwise, and picks the result out of the body with a Parser.
 * One lazily built OkHttpClient serves all calls, so cookies set by one answer go out with later
 * requests to that site.
 */
package mp3.download.music.tube.date.http.freemp3;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import mp3.download.music.tube.date.MusicApp;
import music.mp3.downloader.tube.play.download.musica.sounds.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** FreeMp3 requests (form posts keeping the site's cookies) and its token, asked of the music server. */
public class FreeMp3HttpUtil {
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build one client and one cookie store, not two.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            PersistentCookieStore store = new PersistentCookieStore();
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Every cookie of an answer goes to the store, keyed by the address it came
                    // from.
                    for (Cookie cookie : cookies) store.add(url, cookie);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return store.getCookies(url);
                }
            }).build();
        }
        return client;
    }

    /** Posts the params as a form; the page's text (or the error) reaches the callback off the main thread. */
    public static void request(String url, Map<String, String> params, FreeMp3CallBack<String> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        send(url, form.build(), callBack, body -> body);
    }

    public static void requestToken(FreeMp3CallBack<String> callBack) {
        String base = MusicApp.Companion.getInstance().getString(R.string.server_base_url);
        send(base + "freemp3/token", null, callBack,
                body -> new Gson().fromJson(body, JsonObject.class).get("token").getAsString());
    }

    private interface Parser {
        String parse(String body);
    }

    private static void send(String url, FormBody form, FreeMp3CallBack<String> callBack, Parser parser) {
        // An error thrown before the call is queued reaches onError at once, on the caller's
        // thread.
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // Without a form the builder keeps its default GET method.
            client().newCall((form == null ? builder : builder.post(form)).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A queued call reports every outcome on OkHttp's worker thread, never the
                    // main thread.
                    callBack.onError();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body;
                    try (Response r = response) {
                        // Closing the answer frees its connection. A non-2xx status, an unreadable
                        // body or a throwing parser all leave null here. A token answer without a
                        // token field is one such case.
                        body = r.isSuccessful() ? parser.parse(r.body().string()) : null;
                    } catch (IOException | RuntimeException e) {
                        body = null;
                    }
                    if (body == null) {
                        callBack.onError();
                        return;
                    }
                    try {
                        // A callback that throws while handling the page is then also sent
                        // onError, after onSuccess has begun.
                        callBack.onSuccess(body);
                    } catch (RuntimeException e) {
                        // the caller could not read the page
                        callBack.onError();
                    }
                }
            });
        } catch (RuntimeException e) {
            // no valid address, or the saved cookies could not be read
            callBack.onError();
        }
    }
}
