/*
 * Decides how a chosen track is played: in the app's own PlayerActivity, in an external package
 * named by the bean's player_feature, or through a dialog or link that points toward that package.
 * launchPlayer reads the shared Facebook instance's bean, checks whether the target package is
 * installed, and then builds either a content uri or a custom uri that carries the track location
 * for openInPackage. Each external start goes through tryStartActivity, which turns any thrown
 * error into false so that the caller can fall back to playInPlayer.
 */
package com.android.support.referrer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import base.util.AppUtil
import com.android.support.link.Facebook
import java.io.File
import java.util.regex.Pattern
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.PlayerActivity
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.dialog.PlayMusicViaDialog
import mp3.download.music.tube.date.util.SendUtils
import mp3.download.music.tube.date.util.ViaDialogCountUtil
import mp3.download.music.tube.date.z.MusicBean

object Diversion {

    /**
     * Errors from starting the built-in player are printed and swallowed, so a failed fallback
     * leaves nothing playing rather than crashing the caller.
     */
    private fun playInPlayer(
        activity: Activity,
        list: ArrayList<MusicBean>,
        pos: Int
    ) {
        try {
            PlayerActivity.startFromActivity(activity, list, pos)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Starts as true and flips to false only when safeStartActivity throws; a null intent is
     * skipped without a throw, so it also reports true.
     */
    private fun tryStartActivity(context: Context, intent: Intent?): Boolean {
        var started = true
        try {
            safeStartActivity(context, intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            started = false
        }
        return started
    }

    fun launchPlayer(
        activity: Activity,
        list: ArrayList<MusicBean>,
        pos: Int,
        type: String?
    ) {
        // Throws if pos is outside list; the two bean lookups also throw when the instance or its
        // bean is null.
        val info = list[pos]
        val bean = Facebook.getInstance()!!.bean!!
        val useReferrer = bean.referrer
        // Without a referrer or its player_feature there is no external target, so the built-in
        // player is used.
        if (useReferrer == null || useReferrer.player_feature == null) {
            playInPlayer(activity, list, pos)
            return
        }
        val credit = useReferrer.player_feature!!
        val pkg = credit.pkg
        // The target package is installed, so the track is handed to it; every path in this branch
        // returns.
        if (AppUtil.isAppInstalled(pkg)) {
            val path = info.location!!
            // Locations containing this marker are passed on unchanged as the string extra instead
            // of being turned into a file uri.
            if (path.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))) {
                openInPackage(pkg, path)
                return
            }
            val file = File(path)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                var mediaFileUri: Uri? = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                if (mediaFileUri != null) {
                    // A MediaStore uri that matches this pattern is passed through openInPackage
                    // as a string; otherwise a FileProvider uri is tried.
                    val pattern = Pattern.compile(StringFog.decode(byteArrayOf(), byteArrayOf()))
                    val matcher = pattern.matcher(mediaFileUri.toString())
                    if (matcher.find()) {
                        openInPackage(pkg, mediaFileUri.toString())
                        return
                    }
                }
                try {
                    // The authority is the app package name plus a fixed suffix, which must match
                    // a provider declared for this app or getUriForFile throws.
                    mediaFileUri = FileProvider.getUriForFile(
                        MusicApp.getInstance()!!,
                        MusicApp.getInstance()!!.packageName.toString() + StringFog.decode(byteArrayOf(), byteArrayOf()),
                        file
                    )
                } catch (e: Exception) {
                    // no uri for the file: the app's own player plays it
                    mediaFileUri = null
                }
                if (mediaFileUri != null) {
                    try {
                        val intent =
                            Intent(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        intent.setPackage(pkg)
                        intent.setDataAndType(mediaFileUri, StringFog.decode(byteArrayOf(), byteArrayOf()))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // Lets the target package read the content uri without holding storage
                        // permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Returns on success; if the start fails or building the intent throws,
                        // the built-in player takes over.
                        if(tryStartActivity(activity, intent)){
                            return
                        }
                        playInPlayer(activity, list, pos)
                    } catch (e: Exception) {
                        playInPlayer(activity, list, pos)
                    }
                    return
                }
                playInPlayer(activity, list, pos)
                return
            }
            openInPackage(pkg, file.absolutePath)
            return
        }
        // The target is not installed: for this type the dialog may be shown, and its listener
        // lets the user pick the built-in player.
        if (TextUtils.equals(type, StringFog.decode(byteArrayOf(), byteArrayOf()))) {
            if (ViaDialogCountUtil.shouldShowViaDialog()) {
                val playMusicViaDialog = PlayMusicViaDialog(activity, list, pos)
                playMusicViaDialog.setBuiltInPlayListener(object : PlayMusicViaDialog.OnBuiltInPlayListener {
                    override fun onBuiltInPlay() {
                        playInPlayer(activity, list, pos)
                    }
                })
                playMusicViaDialog.show()
                return
            }
            playInPlayer(activity, list, pos)
            return
        }
        // For other types, when the count is due the counter is decremented and the link from
        // getPkg(true) is opened instead of playing; otherwise the built-in player runs.
        if (ViaDialogCountUtil.isDialogDue()) {
            ViaDialogCountUtil.decrementCount()
            SendUtils.openUrlInApp(activity, useReferrer.player_feature!!.getPkg(true))
        } else {
            playInPlayer(activity, list, pos)
        }
    }

    /**
     * Builds an intent for packageName whose data is a fixed uri and whose extra holds url as a
     * one-item list, then returns whether the start succeeded. It starts from the application
     * context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
     */
    fun openInPackage(packageName: String?, url: String?): Boolean {
        val context = MusicApp.getInstance()!!
        val intent = Intent(StringFog.decode(byteArrayOf(), byteArrayOf()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setPackage(packageName)
        val uri = Uri.Builder().scheme(StringFog.decode(byteArrayOf(), byteArrayOf())).authority(StringFog.decode(byteArrayOf(), byteArrayOf())).path(StringFog.decode(byteArrayOf(), byteArrayOf())).build()
        val arrayList = ArrayList<String?>()
        arrayList.add(url)
        intent.putStringArrayListExtra(StringFog.decode(byteArrayOf(), byteArrayOf()), arrayList)
        intent.data = uri
        return tryStartActivity(context, intent)
    }

    /**
     * A null intent is ignored silently; a non-null one may throw, for example
     * ActivityNotFoundException, and that is left to the caller.
     */
    fun safeStartActivity(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }
}
