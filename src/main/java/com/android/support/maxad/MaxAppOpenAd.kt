/*
 * Counts started activities across the application to notice a return to the foreground. The start
 * that lifts the count from zero shows MaxOpenAd's ad when it is ready, and each stop lowers the
 * count.
 */
package com.android.support.maxad

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * App-open ad: when the app comes back to the foreground, shows the open ad (MaxOpenAd) if one is loaded.
 */
class MaxAppOpenAd(app: Application) : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the old value, so only a start after every activity has stopped
        // qualifies. Moving between activities keeps the count above zero, because the next one
        // starts before the previous one stops.
        if (startedCount++ == 0 && MaxOpenAd.instance.isAdReady()) {
            MaxOpenAd.instance.showAd()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
