package com.android.support.link;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import base.BaseApplication;
import mp3.download.music.tube.date.MusicApp;
import mp3.download.music.tube.date.z.JsonEvent;
import mp3.download.music.tube.date.z.NavtiveEvent;
import music.mp3.downloader.tube.play.download.musica.sounds.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The remote config: the saved bean (or defaults) and its fetch from the config server. */
public class Facebook {
    /**
     * Created lazily in getInstance. Reading the field directly can give null.
     */
    public static Facebook instance;
    private FacebookBean bean;

    public interface ConfigCallback {
        void onConfigLoaded();
    }

    public static synchronized Facebook getInstance() {
        if (instance == null) {
            instance = new Facebook();
        }
        return instance;
    }

    public FacebookBean getBean() {
        if (bean == null) {
            loadBean();
        }
        return bean;
    }

    /** Reads the saved config, or starts from the defaults. */
    public void loadBean() {
        FacebookBean saved = Utils.readBean();
        // Missing saved config falls back to a fresh default bean, so bean is never null after
        // this.
        bean = saved != null ? saved : new FacebookBean();
    }

    /** Fetches the config from the server setting, saves it, tells the callback and posts the sticky events. */
    public void fetchConfig(final ConfigCallback callback) {
        final Context context = BaseApplication.Companion.getContext();
        // The server_base_url string must end with a slash, because "config" is appended directly.
        final String url = context.getString(R.string.server_base_url) + "config";
        // Each call starts its own thread and OkHttpClient, and does the network work off the main
        // thread.
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // Any failure leaves the current bean untouched and never calls the callback.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                final FacebookBean fetched = new Gson().fromJson(response.body().string(), FacebookBean.class);
                if (fetched == null) {
                    return;
                }
                // The bean swap, the save, the callback and the events run on the main thread in
                // this order. Subscribers to the sticky events therefore read the new bean.
                new Handler(Looper.getMainLooper()).post(() -> {
                    bean = fetched;
                    Utils.saveBean(fetched);
                    callback.onConfigLoaded();
                    // Sticky, so subscribers that register later still receive the last event.
                    EventBus.getDefault().postSticky(new JsonEvent());
                    EventBus.getDefault().postSticky(new NavtiveEvent()); // the config may turn the native ads on
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** The main screen has started: a config already in hand is handed to it again. */
    public void postDealStart() {
        // Reposts only when no JsonEvent is sticky yet and a bean was saved earlier.
        if (EventBus.getDefault().getStickyEvent(JsonEvent.class) == null && Utils.readBean() != null) {
            EventBus.getDefault().postSticky(new JsonEvent());
        }
    }

    public boolean isVersionAtLeast131() {
        return getBean().getAppVersion() >= 131;
    }

    /** Words whose results are dropped from searches. */
    public String[] getBuyCc() {
        return words(getBean().getCountryreject());
    }

    /** Words dropped from titles in the countries the config lists. */
    public String[] getCountryListA() {
        return words(getBean().getCountryyt());
    }

    public Object shouldShowAd() {
        MusicApp app = MusicApp.Companion.getInstance();
        // Returns a Boolean boxed as Object, so callers must cast. True when the config or
        // MusicApp turns ads on.
        return getBean().isAd() || (app != null && app.getAdEnabled());
    }

    /** The country check: a device in a listed country gets that country's sources. */
    public void checkCountry(Context context) {
        String country = country(context);
        FacebookBean b = getBean();
        // An unknown country, or one on the reject list, changes nothing and saves nothing.
        if (TextUtils.isEmpty(country) || Arrays.asList(words(b.getCountryreject())).contains(country)) {
            return;
        }
        if (Arrays.asList(words(b.getCountryyt())).contains(country)) {
            // These flags are only ever turned on here, never cleared. The bean is saved even when
            // no list matched.
            b.setYT(true);
        }
        if (Arrays.asList(words(b.getCountryxm())).contains(country)) {
            b.setXM(true);
        }
        Utils.saveBean(b);
    }

    private static String country(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Tries the SIM country, then the network country, then the locale. The result is
        // upper-cased (for example "us" becomes "US") and compared case-sensitively, so list
        // entries must be upper-case.
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    private static String[] words(String list) {
        if (TextUtils.isEmpty(list)) {
            return new String[0];
        }
        // Example: "US, gb,,FR " gives ["US", "gb", "FR"]. Entries are trimmed and blanks dropped,
        // but case is kept.
        return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }
}
