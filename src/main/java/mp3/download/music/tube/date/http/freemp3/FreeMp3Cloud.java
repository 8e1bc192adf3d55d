/*
 * Searches a remote service that needs a token. init fetches the token into shared static state.
 * Each search then sends the keyword and that token through FreeMp3HttpUtil, parses the returned
 * HTML with Jsoup into MusicBean items and posts the outcome to the main thread. A search made
 * before any token has arrived fails at once and starts another token request.
 */
package mp3.download.music.tube.date.http.freemp3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mp3.download.music.tube.date.StringFog;
import mp3.download.music.tube.date.z.MusicBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class FreeMp3Cloud {
    private static String searchUrl = StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{});
    /**
     * Stays empty until a token request succeeds; a failed request leaves it unchanged.
     */
    private static String token = "";
    /**
     * Handler on the main looper, so listener callbacks run on the UI thread whichever thread
     * FreeMp3HttpUtil calls back on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void doSearch(String keyword, SearchListener listener) {
        // no search is possible before a token has been fetched: ask for one again for the next search
        if (TextUtils.isEmpty(token)) {
            fetchToken();
            listener.onError(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}), keyword);
        params.put(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}), token);
        FreeMp3HttpUtil.request(searchUrl, params, new FreeMp3CallBack<String>() {
            @Override
            public void onSuccess(String html) {
                Element document = Jsoup.parse(html).body();
                ArrayList<Element> elements = document.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first().select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}));
                List<MusicBean> musicBeans = new ArrayList<>();
                for (Element element : elements) {
                    Element artistElement = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first();
                    Element titleElement = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first();
                    Element durationElement = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first();
                    Node downloadElement = element.select(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{})).first();
                    String artist = artistElement.text();
                    String title = titleElement.text();
                    String duration = durationElement.text();
                    String downloadUrl = downloadElement.attr(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}));
                    MusicBean musicBean = new MusicBean();
                    musicBean.setChannel(MusicBean.CHANNEL_FREEMP3);
                    musicBean.setId(String.valueOf(downloadUrl.hashCode()));
                    // The shown title joins the track title and the artist around a fixed
                    // separator; the artist name field itself is left unset.
                    musicBean.setTitle(title + StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}) + artist);
                    musicBean.setDownloadUrl(downloadUrl);
                    musicBean.setListenUrl(downloadUrl);
                    musicBean.setDurationstr(duration);
                    musicBeans.add(musicBean);
                }
                // An empty result list is reported as onError(true), while a failed request below
                // reports onError(false), so the flag tells callers which kind of failure
                // happened.
                mainHandler.post(() -> {
                    if (musicBeans.isEmpty()) {
                        listener.onError(true);
                    } else {
                        listener.onSuccess(musicBeans);
                    }
                });

            }

            @Override
            public void onError() {
                mainHandler.post(() -> listener.onError(false));
            }
        });
    }

    /**
     * Lets a token arrive before the first search; a search that finds no token fails and starts a
     * new fetch.
     */
    public static void init() {
        fetchToken();
    }

    private static void fetchToken() {
        FreeMp3HttpUtil.requestToken(new FreeMp3CallBack<String>() {
            @Override
            public void onSuccess(String token) {
                FreeMp3Cloud.token = token;
            }

            @Override
            public void onError() {

            }
        });
    }

    public static void search(String keyword, SearchListener listener) {
        doSearch(keyword, listener);
    }

    public interface SearchListener {
        void onSuccess(List<MusicBean> list);

        void onError(boolean showBtn);
    }
}
