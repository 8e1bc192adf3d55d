/*
 * Checks for, starts or opens other apps and links through the application context, and every
 * failure ends quietly. isAppInstalled returns false on failure. openApp, launchApp and openUrl
 * all go through start, which reports whether startActivity threw.
 */
package base.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import base.BaseApplication

object AppUtil {

    @JvmStatic
    fun isAppInstalled(pkg: String?): Boolean {
        if (TextUtils.isEmpty(pkg)) {
            return false
        }
        return try {
            BaseApplication.context.packageManager.getPackageInfo(pkg!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Starts an installed app. */
    @JvmStatic
    fun openApp(pkg: String?) {
        val context = BaseApplication.context
        // A null package, or one with no launcher activity, ends here without starting anything.
        val intent = context.packageManager.getLaunchIntentForPackage(pkg ?: return) ?: return
        start(context, intent)
    }

    /** Opens the store page of an app (the package may carry a "&referrer=…" suffix). */
    @JvmStatic
    fun launchApp(pkg: String?) {
        if (TextUtils.isEmpty(pkg)) {
            return
        }
        val context = BaseApplication.context
        // The market: scheme opens the store app; if nothing handles it, start returns false and
        // the web store page is tried instead.
        if (!start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))) {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun start(context: Context, intent: Intent): Boolean {
        // The flag is needed because a non-activity context, such as the application, can start an
        // activity only into a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
