/*
 * Keeps OkHttp cookies per host in memory and mirrors them into a private SharedPreferences file.
 * Each host key stores the joined ids of its cookies, and each id key stores a hex string of the
 * cookie serialized through SerializableOkHttpCookies. The constructor rebuilds the in-memory map
 * from that layout, add writes both kinds of entry, and getCookies reads only memory.
 */
package mp3.download.music.tube.date.http.freemp3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import mp3.download.music.tube.date.MusicApp;
import mp3.download.music.tube.date.StringFog;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private static final String TAG = StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{});
    private final SharedPreferences prefs;
    /**
     * Outer map from host to an inner map from cookie id (name plus domain) to cookie.
     */
    private final Map<String, ConcurrentMap<String, Cookie>> cookies;

    static {
        StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{});
    }

    public PersistentCookieStore() {
        this.prefs = MusicApp.Companion.getInstance().getSharedPreferences(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}),
                Context.MODE_PRIVATE);
        this.cookies = new HashMap<>();
        // Every preference value is read as a String and split into ids; ids with no stored entry,
        // or whose cookie fails to decode, are skipped.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            for (String cookieId : TextUtils.split((String) entry.getValue(), StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}))) {
                String encodedCookie = prefs.getString(cookieId, null);
                if (encodedCookie == null) {
                    continue;
                }
                Cookie decodedCookie = decodeCookie(encodedCookie);
                if (decodedCookie != null) {
                    if (!cookies.containsKey(entry.getKey())) {
                        ConcurrentMap<String, Cookie> hostCookies = new ConcurrentHashMap<>();
                        cookies.put(entry.getKey(), hostCookies);
                    }
                    cookies.get(entry.getKey()).put(cookieId, decodedCookie);
                }
            }

        }
    }

    public void add(HttpUrl url, Cookie cookie) {
        String name = getCookieKey(cookie);
        if (!cookies.containsKey(url.host())) {
            ConcurrentMap<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        // A cookie with the same name and domain replaces the earlier one for this host.
        cookies.get(url.host()).put(name, cookie);
        SharedPreferences.Editor prefsWriter = prefs.edit();
        Set<String> set = cookies.get(url.host()).keySet();
        // The host's whole id list is rewritten each time; because the id holds only the name and
        // the domain, hosts that receive an equal cookie share one stored cookie entry.
        prefsWriter.putString(url.host(), TextUtils.join(StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}), set));
        prefsWriter.putString(name, encodeCookie(new SerializableOkHttpCookies(cookie)));
        // apply writes to disk asynchronously; the in-memory map is already updated.
        prefsWriter.apply();
    }

    protected String getCookieKey(Cookie cookie) {
        return cookie.name() + StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}) + cookie.domain();
    }

    protected byte[] hexStringToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            // Two hex digits make one byte, e.g. "0A" gives (0 << 4) + 10 = 10; an odd-length
            // string throws when it reads the missing second digit.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }

        return data;
    }

    protected Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToBytes(cookieString);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast expects a SerializableOkHttpCookies; read or class failures are logged and
            // yield null.
            cookie = ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookie();
        } catch (IOException e) {
            Log.d(TAG, StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}), e);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}), e);
        }
        return cookie;
    }

    protected String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte element : bytes) {
            int v = element & 0xff;
            // Pads values under 16 so every byte takes two digits, e.g. byte -1 becomes 255 and
            // then "FF", and byte 10 becomes "0A" after upper-casing.
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }

        return sb.toString().toUpperCase(Locale.US);
    }

    protected String encodeCookie(SerializableOkHttpCookies cookie) {
        if (cookie == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Log.d(TAG, StringFog.O8〇oO8〇88(new byte[]{}, new byte[]{}), e);
            return null;
        }

        return bytesToHexString(os.toByteArray());
    }

    public List<Cookie> getCookies(HttpUrl uri) {
        List<Cookie> returnCookies = new ArrayList<>();
        // Returns a fresh list, empty for an unknown host; stored cookies are returned without any
        // expiry check.
        if (cookies.containsKey(uri.host())) {
            returnCookies.addAll(cookies.get(uri.host()).values());
        }
        return returnCookies;
    }
}
