// Stand-in for Flurry's FlurryAgent (analytics service, not rebuilt): keeps its API key and the events logged, in order.
package com.flurry.android;

import android.content.Context;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    public static String apiKey;
    /** Events logged: name and parameters (null when logged without). */
    public static final List<Map.Entry<String, Map<String, String>>> events = Collections.synchronizedList(new ArrayList<>());

    public static void logEvent(String name, Map<String, String> params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    /**
     * Options are ignored and build only keeps the key; Flurry applies both.
     */
    public static class Builder {
        public Builder withDataSaleOptOut(boolean optOut) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean include) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public Builder withPerformanceMetrics(int metrics) {
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
        }
    }
}
