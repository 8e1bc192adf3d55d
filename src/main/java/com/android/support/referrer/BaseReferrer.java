/*
 * A parcelable record of the texts, pictures, package and web address of a promoted app. The
 * Parcel constructor reads the eight strings in exactly the order writeToParcel writes them, so
 * the two must change together.
 */
package com.android.support.referrer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import base.BaseApplication;

/** An app promoted by the remote config. */
public class BaseReferrer implements Parcelable {
    public String title;
    public String subtitle;
    public String logourl;
    public String icon;
    public String poster;
    public String action;
    public String pkg;
    public String webappurl;

    public BaseReferrer() {
    }

    protected BaseReferrer(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        logourl = in.readString();
        icon = in.readString();
        poster = in.readString();
        action = in.readString();
        pkg = in.readString();
        webappurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(logourl);
        dest.writeString(icon);
        dest.writeString(poster);
        dest.writeString(action);
        dest.writeString(pkg);
        dest.writeString(webappurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWebappurl() {
        return webappurl;
    }

    /** The package; for the store link, with this app named as the install referrer. */
    public String getPkg(boolean withReferrer) {
        if (!withReferrer || TextUtils.isEmpty(pkg)) {
            return pkg;
        }
        // The referrer is URL-encoded so it stays one value in the store link. For com.example.app
        // the result is com.example.app&referrer=utm_source%3D followed by this app's package
        // name, which AppUtil.launchApp places after details?id=.
        return pkg + "&referrer=" + Uri.encode("utm_source=" + BaseApplication.Companion.getContext().getPackageName());
    }

    /** Nothing to promote: neither an app nor a web page. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(pkg) && TextUtils.isEmpty(webappurl);
    }
}
