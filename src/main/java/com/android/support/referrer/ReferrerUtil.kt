/*
 * Shows a promotional dialog filled from a BaseReferrer, hands a file path to another installed
 * package through activity intents, and warms Picasso's cache with a referrer's images. showDialog
 * binds only the views the given layout contains, so one method serves several layouts.
 * sendFileToPackage first sends the path as an extra and, if no activity accepts it, retries with
 * a content URI from the media store or a FileProvider. Every launch goes through
 * tryStartActivity, so failures become a false result instead of an exception.
 */
package com.android.support.referrer

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.android.support.link.Facebook
import com.squareup.picasso.Picasso
import java.io.File
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import music.mp3.downloader.tube.play.download.musica.sounds.R

object ReferrerUtil {
    fun showDialog(context: Context?, layout: Int, referrer: BaseReferrer, callback: ActionCallback?) {
        try {
            // A null context makes this throw, but the catch below swallows it, as it does a view
            // whose type does not match its cast, so the dialog is simply not shown.
            val dialog = MaterialDialog.Builder(context!!)
                .customView(layout, false)
                .canceledOnTouchOutside(false)
                .build()
            val bgView = dialog.findViewById(R.id.poster_iv)
            val iconView = dialog.findViewById(R.id.icon_iv)
            val titleView = dialog.findViewById(R.id.title_tv)
            val subtitle = dialog.findViewById(R.id.subtitle_tv)
            var action: View? = dialog.findViewById(R.id.action_btn)

            // Each view is optional because the lookup gives null when the layout lacks that id,
            // and an empty referrer field leaves the layout's own content in place.
            if (bgView != null && !TextUtils.isEmpty(referrer.poster)) {
                Picasso.get().load(referrer.poster).into(bgView as ImageView)
            }

            if (iconView != null && !TextUtils.isEmpty(referrer.icon)) {
                Picasso.get().load(referrer.icon).into(iconView as ImageView)
            }

            if (titleView != null && !TextUtils.isEmpty(referrer.title)) {
                (titleView as TextView).text = referrer.title
            }

            if (subtitle != null && !TextUtils.isEmpty(referrer.subtitle)) {
                (subtitle as TextView).text = referrer.subtitle
            }

            // The listener is set even when the action text is empty, so the layout's default
            // button still reaches the callback, which decides whether to dismiss.
            if (action != null) {
                if (!TextUtils.isEmpty(referrer.action)) {
                    action = action as TextView
                    action.text = referrer.action
                }

                action.setOnClickListener {
                    callback?.onActionClick(dialog)
                }
            }

            // Outside touches do not cancel this dialog, so it closes only through this view or
            // the callback.
            val btnClose = dialog.findViewById(R.id.close_iv)
            if (btnClose != null) {
                btnClose.setOnClickListener { dialog.dismiss() }
            }

            dialog.show()
        } catch (ignored: Exception) {

        }
    }

    fun openPathInPackage(targetPackage: String?, path: String) {
        val context = MusicApp.getInstance()
        val intent = Intent(StringFog.decode(byteArrayOf(), byteArrayOf()))
        // NEW_TASK is needed because the application context is not an Activity, and CLEAR_TASK
        // with it starts the target in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(targetPackage)
        val uri = Uri.Builder()
            .scheme(StringFog.decode(byteArrayOf(), byteArrayOf()))
            .authority(StringFog.decode(byteArrayOf(), byteArrayOf()))
            .path(StringFog.decode(byteArrayOf(), byteArrayOf()) + path)
            .build()
        intent.setData(uri)
        try {
            // A missing target activity is only logged, and the caller gets no result.
            context!!.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun sendFileToPackage(targetPackage: String?, path: String): Boolean {
        val context = MusicApp.getInstance()

        val intent = Intent(StringFog.decode(byteArrayOf(), byteArrayOf()))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(targetPackage)
        var uri: Uri? = Uri.Builder()
            .scheme(StringFog.decode(byteArrayOf(), byteArrayOf()))
            .authority(StringFog.decode(byteArrayOf(), byteArrayOf()))
            .path(StringFog.decode(byteArrayOf(), byteArrayOf()))
            .build()
        val files = ArrayList<String?>()
        files.add(path)
        // The first attempt carries the path as a one-element string list extra on a fixed URI.
        intent.putStringArrayListExtra(StringFog.decode(byteArrayOf(), byteArrayOf()), files)
        intent.setData(uri)

        // If this launch succeeds, the content-URI attempts are skipped.
        if (tryStartActivity(context, intent)) {
            return true
        }

        // The extra and the data are cleared, so the later attempts carry only the resolved URI.
        intent.removeExtra(StringFog.decode(byteArrayOf(), byteArrayOf()))
        intent.data = null

        // A path with the decoded prefix is already a URI string and is parsed as is, while any
        // other path is resolved as a file.
        if (path.startsWith(StringFog.decode(byteArrayOf(), byteArrayOf()))) {
            uri = Uri.parse(path)
        } else {
            try {
                // the file's own row in the audio collection, else none (the file provider below)
                uri = MediaStore.Audio.Media.getContentUriForPath(path)?.let { collection ->
                    context!!.contentResolver.query(collection, arrayOf(MediaStore.Audio.Media._ID), MediaStore.Audio.Media.DATA + "=?", arrayOf(path), null)
                        ?.use { if (it.moveToFirst()) ContentUris.withAppendedId(collection, it.getLong(0)) else null }
                }
            } catch (e: Throwable) {
                uri = null
                e.printStackTrace()
            }

            // This falls back to the FileProvider when the media store has no row or the query
            // threw. getUriForFile throws for paths outside the provider's roots, which leaves uri
            // null.
            if (uri == null) {
                try {
                    uri = FileProvider.getUriForFile(
                        context!!,
                        context.packageName + StringFog.decode(byteArrayOf(), byteArrayOf()),
                        File(path)
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // When no source produced a URI, no launch is attempted.
        if (uri == null) {
            return false
        }

        // The first try sends an explicit MIME type. setData below clears that type, which gives
        // targets whose filters reject the type a second chance.
        intent.setDataAndType(uri, StringFog.decode(byteArrayOf(), byteArrayOf()))

        if (tryStartActivity(context, intent)) {
            return true
        }

        intent.setData(uri)

        if (tryStartActivity(context, intent)) {
            return true
        }

        return false
    }

    /**
     * Any throwable from startActivity, including a null context, is logged and turned into false.
     */
    private fun tryStartActivity(context: Context?, intent: Intent): Boolean {
        var result = false

        try {
            context!!.startActivity(intent)
            result = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return result
    }

    fun preloadImages() {
        // Both !! throw if the Facebook instance or its bean is not loaded yet, and allImage must
        // be non-null whenever referrer is set.
        val bean = Facebook.getInstance()!!.bean!!
        val useReferrer = bean.referrer

        if (useReferrer != null) {
            val allImage = useReferrer.allImage!!
            for (path in allImage) {
                if (!TextUtils.isEmpty(path)) {
                    // fetch() downloads into Picasso's cache without a target, so showDialog's
                    // later loads of the same URLs can be served from cache.
                    Picasso.get().load(path).fetch()
                }
            }
        }
    }

    /**
     * The action view's click passes the dialog here, and the implementer is left to handle
     * dismissal.
     */
    interface ActionCallback {
        fun onActionClick(dialog: MaterialDialog?)
    }
}
