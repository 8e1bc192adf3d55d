/*
 * Launches external activities: opening a URL through one app package with a fallback, opening a
 * raw URI, and sharing text through a chooser. Every launch goes through startActivity, which logs
 * before starting.
 */
package mp3.download.music.tube.date.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.safedk.android.utils.Logger
import mp3.download.music.tube.date.StringFog

object SendUtils {
    @JvmStatic
    fun openUrlInApp(context: Context?, url: String) {
        try {
            if (TextUtils.isEmpty(url)) {
                return
            }
            try {
                startActivity(context!!,Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf())).apply {
                    `package` = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    val sb = StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(url)
                    data = Uri.parse(sb.toString())
                    // NEW_TASK is needed when the context is not an Activity, such as the
                    // application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: ActivityNotFoundException) {
                try {
                    startActivity(context!!,Intent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url)
                    )
                    )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        } catch (e3: Throwable) {
            e3.printStackTrace()
        }
    }

    @JvmStatic
    fun openUri(context: Context?, url: String) {
        try {
            startActivity(context!!,Intent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                Uri.parse(url)
            )
            )
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Unlike the other methods, this one has no try block, so a null context or a missing handler
     * throws to the caller.
     */
    fun shareText(context: Context?, appurl: String?) {
        val shareIntent = Intent()
        shareIntent.action = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        shareIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()),  appurl)
        shareIntent.type = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        startActivity(context!!,Intent.createChooser(shareIntent, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
    }

    // 记录日志后启动 Activity，intent 为空时不做任何事
    @JvmStatic
    fun startActivity(context: Context, intent: Intent?) {
        // The log runs before the null check, so a null intent is still logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }
}
