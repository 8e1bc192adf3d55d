/*
 * Stores the config bean as Gson JSON under one key of the remote_config preferences, along with a
 * flag saying whether the install referrer has been handled. Each referrer test reads one query
 * parameter from a referrer string such as utm_source=fb&utm_medium=cpc. Mediums and sources are
 * lower-cased before being matched against fixed lists. isReferrerCheckEnabled turns false once
 * the config bean has ad set.
 */
package com.android.support.link;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import base.BaseApplication;

/** The saved config and the install-referrer rules. */
public final class Utils {
    private static final String PREFS = "remote_config";
    private static final String KEY_BEAN = "bean";
    private static final String KEY_REFERRER_HANDLED = "referrer_handled";
    /**
     * Matched against the lower-cased parameter, so CPC and Paid match too.
     */
    private static final List<String> PAID_MEDIUMS = Arrays.asList("cpc", "cpm", "cpi", "paid");
    private static final List<String> PROMOTED_SOURCES = Arrays.asList("facebook", "fb", "instagram", "apps.facebook.com");

    private Utils() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.Companion.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveBean(FacebookBean bean) {
        prefs().edit().putString(KEY_BEAN, new Gson().toJson(bean)).apply();
    }

    static FacebookBean readBean() {
        String json = prefs().getString(KEY_BEAN, null);
        // Null when nothing has been saved, which lets Facebook.loadBean fall back to a fresh
        // bean.
        return json == null ? null : new Gson().fromJson(json, FacebookBean.class);
    }

    /** A click on a Google ad. */
    public static boolean isAdReferrer(String referrer) {
        // Only presence counts: gclid with any value, even an empty one, makes this true.
        return param(referrer, "gclid") != null;
    }

    public static boolean isPaidReferrer(String referrer) {
        String medium = param(referrer, "utm_medium");
        return medium != null && PAID_MEDIUMS.contains(medium.toLowerCase());
    }

    /** A named campaign (not Play's "(not set)"). */
    public static boolean isCampaignReferrer(String referrer) {
        String campaign = param(referrer, "utm_campaign");
        return !TextUtils.isEmpty(campaign) && !"(not set)".equals(campaign);
    }

    public static boolean isPromotedReferrer(String referrer) {
        String source = param(referrer, "utm_source");
        return source != null && PROMOTED_SOURCES.contains(source.toLowerCase());
    }

    public static boolean isReferrerHandled() {
        return prefs().getBoolean(KEY_REFERRER_HANDLED, false);
    }

    public static void setReferrerHandled(boolean handled) {
        prefs().edit().putBoolean(KEY_REFERRER_HANDLED, handled).apply();
    }

    /** The referrer decides only while the config has not turned ads on. */
    public static boolean isReferrerCheckEnabled() {
        return !Facebook.getInstance().getBean().isAd();
    }

    private static String param(String referrer, String name) {
        if (TextUtils.isEmpty(referrer)) {
            return null;
        }
        // A referrer is a bare query string, so it is parsed as the query of a placeholder URL.
        // For utm_medium=cpc&gclid=x, asking for gclid gives x, and a name that is absent gives
        // null.
        return Uri.parse("http://referrer/?" + referrer).getQueryParameter(name);
    }
}
