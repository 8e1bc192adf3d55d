/*
 * Sends a description of the device, app and user state to a remote endpoint, at most once every
 * ten minutes unless forced, and hands the parsed reply to an UploadCallback. send checks the
 * token and the shared last-upload time, records the new time and queues this object on a
 * single-thread executor. run then builds the JSON payload, optionally encrypts it and posts it; a
 * missing network or any failed or unreadable reply falls back to callback.loadLocal. In
 * multi-process mode, broadcasts and the SyncReceiver share the upload time across processes and
 * make them reload local data after a success.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.base.text.BaseStrings;
import com.bytedance.sdk.component.image.core.text.ImageCoreStrings;
import com.bytedance.sdk.component.image.text.ImageStrings;
import com.bytedance.sdk.component.image.text.ImageTextHelper;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.net.request.PostRequest;
import com.bytedance.sdk.component.net.request.RequestCall;
import com.bytedance.sdk.component.net.text.NetStrings;
import com.bytedance.sdk.component.net.text.NetTextHelper;
import com.bytedance.sdk.component.net.util.NetUtilStrings;
import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.component.utils.DigestUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkStatus;
import com.bytedance.sdk.openadsdk.core.AppUtils;
import com.bytedance.sdk.openadsdk.core.CoreConfig;
import com.bytedance.sdk.openadsdk.core.GlobalProvider;
import com.bytedance.sdk.openadsdk.multipro.ProcessHelper;
import com.bytedance.sdk.openadsdk.network.NetworkManager;
import com.bytedance.sdk.openadsdk.request.RequestBodyFactory;
import com.bytedance.sdk.openadsdk.utils.CommonUtils;
import com.bytedance.sdk.openadsdk.utils.DeviceStats;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.bykv.vk.openvk.component.video.api.util.HashHelper;
import com.safedk.android.internal.partials.PangleVideoBridge;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUploader implements Runnable {

    /**
     * Single shared instance; only the callback given on the first getInstance call is kept, and
     * later arguments are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DeviceInfoUploader instance;
    /**
     * Receives the parsed reply or is told to load local data; falls back to the global settings
     * object when null is passed in.
     */
    private final UploadCallback callback;
    private final Context context;
    /**
     * Static, so every caller shares one throttle clock; it is also overwritten by timestamps
     * broadcast from other processes.
     */
    private static final AtomicLong lastUploadTime = new AtomicLong(0L);
    /**
     * Set to true after the first reply is passed to onSuccess.
     */
    private static volatile boolean skipRetry = false;
    private final Executor executor;
    /**
     * Decides whether wrapPayload encrypts the request body; this class only reads it.
     */
    private static boolean encryptEnabled = true;

    /**
     * Receiver registration errors are swallowed, so building the singleton never fails because of
     * them.
     */
    private DeviceInfoUploader(UploadCallback callback) {
        this.callback = callback != null ? callback : GlobalProvider.getSettings();
        this.context = GlobalProvider.getContext();
        // A single thread runs queued uploads one after another, so two runs never build or send
        // at the same time.
        this.executor = Executors.newSingleThreadExecutor();
        if (ProcessHelper.isMultiProcess()) {
            try {
                IntentFilter filter = new IntentFilter(ImageCoreStrings.decode(""));
                context.registerReceiver(new SyncReceiver(), filter);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Double-checked locking on a volatile field: the unsynchronized check skips the lock once the
     * instance exists, and the second check stops two threads from both constructing it.
     */
    public static DeviceInfoUploader getInstance(UploadCallback callback) {
        if (instance == null) {
            synchronized (DeviceInfoUploader.class) {
                if (instance == null) {
                    instance = new DeviceInfoUploader(callback);
                }
            }
        }
        return instance;
    }

    private JSONObject wrapPayload(JSONObject payload) {
        return encryptEnabled ? CryptoUtils.encrypt(payload) : payload;
    }

    /**
     * Locates a preferences file under the app data directory and removes it if it exists as a
     * regular file; every error is swallowed, so callers cannot see whether anything was deleted.
     */
    public static void clearLegacyPrefs() {
        try {
            Context context = GlobalProvider.getContext();
            File dataDir;
            if (Build.VERSION.SDK_INT >= 24) {
                dataDir = new File(context.getDataDir(), ImageCoreStrings.decode(""));
            } else {
                // The database path's parent is the databases folder, and that folder's parent is
                // the app data directory, which stands in for getDataDir on older releases.
                File dbDir = context.getDatabasePath(ImageTextHelper.decode("")).getParentFile();
                dataDir = new File(dbDir.getParentFile(), ImageTextHelper.decode(""));
            }
            File prefsDir = new File(dataDir, ImageCoreStrings.decode(""));
            if (prefsDir.exists() && prefsDir.isFile()) {
                // The preferences name is the file name with its suffix stripped, as the
                // preferences APIs below expect.
                String name = prefsDir.getName().replace(ImageCoreStrings.decode(""), "");
                // deleteSharedPreferences exists only from API 24, so older devices clear the
                // entries and then delete the file by hand.
                if (Build.VERSION.SDK_INT >= 24) {
                    context.deleteSharedPreferences(name);
                } else {
                    SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                    prefs.edit().clear().apply();
                    FileUtils.delete(prefsDir);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Requests an upload; immediate bypasses the ten-minute throttle but not the token check.
     */
    public void send(boolean immediate) {
        try {
            if (isTokenMissing()) {
                return;
            }
            long nowMs = System.currentTimeMillis();
            // Example: last upload at 1,000,000 ms and now 1,500,000 gives 500,000, below 600,000,
            // so the call is dropped; at 1,600,000 it is eligible.
            boolean eligible = immediate || nowMs - lastUploadTime.get() >= 600000L;
            if (!eligible) {
                return;
            }
            // The time is recorded before the upload runs, so a failed upload still blocks
            // non-immediate retries for ten minutes.
            lastUploadTime.set(nowMs);
            if (ProcessHelper.isMultiProcess()) {
                broadcastTime(nowMs);
            }
            executor.execute(this);
        } catch (Throwable e) {
            Logger.error(BaseStrings.decode(""), BaseStrings.decode(""), e);
        }
    }

    /**
     * Called at the end of each run to flush the collected device statistics.
     */
    public void release() {
        DeviceStats.flush();
    }

    // Takes the value from the headers only when their signature matches the body.
    private void verifyResponse(String body, Map<String, String> headers) {
        // Stays 1 unless the signature matches, and finally always stores the result, so missing
        // or non-numeric headers still report 1.
        int verified = 1;
        try {
            if (!TextUtils.isEmpty(body) && headers != null) {
                int statusCode = Integer.valueOf(headers.get(NetUtilStrings.decode("")));
                long timestamp = Long.valueOf(headers.get(NetUtilStrings.decode("")));
                String signature = headers.get(NetUtilStrings.decode(""));
                // Signed text is the body followed by the status and the timestamp; for example
                // body "abc", status 2 and timestamp 42 are hashed as "abc242" and compared
                // case-insensitively.
                StringBuilder expected = new StringBuilder().append(body).append(statusCode).append(timestamp);
                String local = HashHelper.hash(expected.toString());
                if (local != null && local.equalsIgnoreCase(signature)) {
                    verified = statusCode;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            SignatureCheck.setResult(verified);
        }
    }

    private boolean isTokenMissing() {
        return TextUtils.isEmpty(CoreConfig.getInstance().getToken());
    }

    /**
     * All fields are written inside one try, so an exception stops the remaining fields but the
     * partial payload is still returned.
     */
    @NonNull
    private JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        CommonUtils.appendBaseInfo(payload, true);
        try {
            int osType = CoreConfig.getInstance().getOsType();
            Logger.debug(ImageStrings.decode(""),
                    ImageStrings.decode("") + GlobalProvider.getSettings().getDebugInfo());
            payload.put(ImageStrings.decode(""), Build.MODEL);
            payload.put(ImageStrings.decode(""), CommonUtils.getDeviceInfo());
            ConfigSwitch configSwitch = GlobalProvider.getSettings();
            // The advertising ID is added only when its switch is enabled in the settings.
            if (configSwitch.isEnabled(ImageStrings.decode(""))) {
                payload.put(ImageTextHelper.decode(""), com.com.bytedance.overseas.sdk.gaid.GaidManager.getInstance().getGaid());
            }
            payload.put(ImageStrings.decode(""), osType);
            payload.put(ImageStrings.decode(""), CoreConfig.getInstance().getUserStatus());
            payload.put(ImageStrings.decode(""), CoreConfig.getInstance().getUserTag());
            Logger.info(ImageStrings.decode(""),
                    ImageStrings.decode("") + CoreConfig.getInstance().getUserStatus());
            if (configSwitch.isEnabled(ImageStrings.decode(""))) {
                payload.put(ImageStrings.decode(""), NetworkUtils.getNetworkType());
            }
            payload.put(ImageStrings.decode(""), CommonUtils.getDisplayInfo(context));
            payload.put(ImageStrings.decode(""), 1);
            payload.put(ImageStrings.decode(""), 1);
            payload.put(ImageStrings.decode(""), String.valueOf(Build.VERSION.RELEASE));
            payload.put(ImageStrings.decode(""), ImageStrings.decode(""));
            payload.put(ImageStrings.decode(""), AppUtils.getSdkVersion());
            payload.put(ImageStrings.decode(""), CommonUtils.getLanguage());
            payload.put(ImageStrings.decode(""), CommonUtils.getAppPackage());
            boolean privacy = CommonUtils.isPrivacyCompliant(context, CommonUtils.getAppPackage());
            Logger.info(ImageStrings.decode(""),
                    ImageStrings.decode("") + privacy);
            // A compliant app is sent as 1 and a non-compliant one as 2.
            payload.put(ImageStrings.decode(""), !privacy ? 2 : 1);
            payload.put(ImageStrings.decode(""), CommonUtils.getRegion());
            payload.put(ImageStrings.decode(""), Build.MANUFACTURER);
            payload.put(ImageStrings.decode(""), AppUtils.getAppVersion(context));
            if (CoreConfig.getInstance() != null && CoreConfig.getInstance().getToken() != null) {
                payload.put(ImageStrings.decode(""), CoreConfig.getInstance().getToken());
            }
            // Seconds, not milliseconds; the same value feeds the digest below, so the server can
            // recompute the digest from the sent fields.
            long nowTs = System.currentTimeMillis() / 1000L;
            payload.put(ImageStrings.decode(""), nowTs);
            String content;
            // Digest input is the token, then the seconds timestamp, then a fixed suffix.
            if (CoreConfig.getInstance() != null && CoreConfig.getInstance().getToken() != null) {
                content = CoreConfig.getInstance().getToken()
                        .concat(String.valueOf(nowTs))
                        .concat(ImageStrings.decode(""));
            } else {
                content = "";
            }
            payload.put(ImageStrings.decode(""), DigestUtils.digest(content));
            payload.put(ImageStrings.decode(""), getStoredString(context));
            payload.put(ImageStrings.decode(""), getStoredCode(context));
            payload.put(ImageStrings.decode(""), DeviceStats.getRecordCount());
            payload.put(ImageStrings.decode(""), DeviceStats.getRecordTime());
            payload.put(ImageStrings.decode(""), ImageStrings.decode(""));
        } catch (Exception ignored) {
        }
        return payload;
    }

    /**
     * Returns the empty string when the context is null or the key has never been stored.
     */
    public static String getStoredString(Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(ConfigSwitch.storageKey, "");
        }
        return "";
    }

    /**
     * Returns -2 when the context is null or neither stored code key exists, and -1 when one
     * exists but not the one read here.
     */
    public static int getStoredCode(Context context) {
        if (context != null && hasStoredValues(context)) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(NetStrings.decode(""), -1);
        }
        return -2;
    }

    /**
     * Integer.MIN_VALUE marks a missing key, so a stored MIN_VALUE in both keys also counts as
     * absent; a null context yields true.
     */
    private static boolean hasStoredValues(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int older = prefs.getInt(NetStrings.decode(""), Integer.MIN_VALUE);
            int newer = prefs.getInt(NetStrings.decode(""), Integer.MIN_VALUE);
            if (older == Integer.MIN_VALUE && newer == Integer.MIN_VALUE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Broadcasts action code 1 with the upload time so other processes adopt it; non-positive
     * times are not sent.
     */
    public static void broadcastTime(long timestampMs) {
        if (timestampMs <= 0L) {
            return;
        }
        Context context = GlobalProvider.getContext();
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(BaseStrings.decode(""));
                intent.putExtra(BaseStrings.decode(""), 1);
                intent.putExtra(BaseStrings.decode(""), timestampMs);
                context.sendBroadcast(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Broadcasts action code 2 with no time, which makes receiving processes reload local data.
     */
    public static void sendRetryBroadcast() {
        Context context = GlobalProvider.getContext();
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(BaseStrings.decode(""));
                intent.putExtra(BaseStrings.decode(""), 2);
                context.sendBroadcast(intent);
            } catch (Throwable ignored) {
            }
        }
    }

    // Keeps the upload time and the local reload in step across processes.
    private class SyncReceiver extends BroadcastReceiver {
        /**
         * Action 1 overwrites the shared upload time when the timestamp is positive, action 2
         * triggers loadLocal, and any other code is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int action = intent.getIntExtra(NetUtilStrings.decode(""), -1);
            if (action == 1) {
                long ts = intent.getLongExtra(NetUtilStrings.decode(""), -1L);
                if (ts > 0L) {
                    lastUploadTime.set(ts);
                }
            } else {
                try {
                    if (action == 2 && callback != null) {
                        callback.loadLocal();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Runs on the executor thread queued by send.
     */
    @Override
    public void run() {
        // Without a network no request is made; local data is loaded instead and statistics are
        // flushed.
        if (!NetworkStatus.isAvailable(context)) {
            try {
                callback.loadLocal();
            } catch (Throwable ignored) {
            }
            release();
            return;
        }
        if (isTokenMissing()) {
            return;
        }
        Logger.info(NetUtilStrings.decode(""),
                NetUtilStrings.decode(""));
        JSONObject payload = buildPayload();
        PostRequest httpRequest = NetworkManager.getInstance().getClient().newPostRequest();
        try {
            // Errors while setting the URL or user agent are swallowed, and the request is still
            // sent with whatever was set.
            httpRequest.setUrl(RequestBodyFactory.prepareUrl(httpRequest, CommonUtils.buildUrl(NetUtilStrings.decode(""))));
            httpRequest.addHeader(NetUtilStrings.decode(""), CommonUtils.getUserAgent());
        } catch (Exception ignored) {
        }
        // The body is encrypted unless encryptEnabled is false.
        httpRequest.setJsonBody(wrapPayload(payload).toString());
        // enqueue returns at once and the callbacks run later, so release below runs before the
        // reply arrives.
        httpRequest.enqueue(new NetCallback() {
            @Override
            public void onFailure(RequestCall call, IOException e) {
                try {
                    callback.loadLocal();
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onResponse(RequestCall call, NetResponse response) {
                // Any failed, missing or empty reply falls back to local data.
                if (response == null || !response.isSuccessful() || TextUtils.isEmpty(response.getBody())) {
                    try {
                        callback.loadLocal();
                    } catch (Throwable ignored) {
                    }
                } else {
                    JSONObject json = null;
                    String rawBody = null;
                    try {
                        // An unparsable body leaves json null, which leads to the loadLocal branch
                        // below.
                        json = PangleVideoBridge.jsonObjectInit(response.getBody());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (json != null) {
                        int status = json.optInt(NetTextHelper.decode(""), -1);
                        // Status 3 marks an encrypted body
                        if (status == 3) {
                            // The decrypted text replaces json only if it parses; otherwise the
                            // outer object is kept and still passed on.
                            rawBody = json.optString(NetTextHelper.decode(""));
                            rawBody = CryptoUtils.decrypt(rawBody);
                            if (!TextUtils.isEmpty(rawBody)) {
                                try {
                                    json = PangleVideoBridge.jsonObjectInit(rawBody);
                                } catch (Throwable t) {
                                    Logger.error(NetTextHelper.decode(""), NetTextHelper.decode(""),
                                            t);
                                }
                            }
                        }
                        try {
                            Map<String, String> headers = response.getHeaders();
                            // rawBody is set only for status 3, so other replies leave the
                            // verification result at 1.
                            verifyResponse(rawBody, headers);
                        } catch (Throwable ignored) {
                        }
                        try {
                            // The callback gets the decrypted object for status 3 and the outer
                            // object otherwise.
                            callback.onSuccess(json);
                            if (!skipRetry) {
                                skipRetry = true;
                            }
                        } catch (Throwable ignored) {
                        }
                        if (ProcessHelper.isMultiProcess()) {
                            // Lets other processes reload local data now that new data exists.
                            sendRetryBroadcast();
                        }
                    } else {
                        try {
                            callback.loadLocal();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        });
        release();
    }
}
