/*
 * Shows a prompt dialog. Tapping the root area or the OK button either opens the webappurl held by
 * the shared bean or starts an intent for a package. configure must be called before the dialog is
 * first shown, because onCreate reads forceUpdate, packageName and content only once. When
 * forceUpdate is true, the dialog cannot be cancelled, the cancel button is hidden, and clicks
 * leave it open unless the package launch fails.
 */
package com.android.support.link

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import base.util.AppUtil
import com.safedk.android.utils.Logger
import mp3.download.music.tube.date.StringFog
import music.mp3.downloader.tube.play.download.musica.sounds.R

class Udialog(context: Context) : Dialog(context) {
    private var packageName = ""
    private var content = ""
    private var rootView: View? = null
    /**
     * When true, back and outside cancelling are disabled, cancel is hidden and taps keep the
     * dialog open; it is read in onCreate and again in each click handler.
     */
    private var forceUpdate = false
    private var contentView: TextView? = null
    private var okButton: TextView? = null
    /**
     * Kept separately so the click handlers start activities from the context given at
     * construction.
     */
    private val dialogContext: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_u)
        // This runs in onCreate, so calling configure after the first show would not change
        // whether the dialog can be cancelled.
        setCancelable(!forceUpdate)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootView = findViewById<View>(R.id.rootview)
        rootView!!.setOnClickListener( View.OnClickListener {
            if (!forceUpdate) {
                dismiss()
            }
            // An empty webappurl selects the package launch path; otherwise the URL is opened and
            // packageName is ignored.
            if (TextUtils.isEmpty(Facebook.getInstance()!!.getBean()!!.webappurl)) {
                // Falls back to this app's own package name when none was configured. A failed
                // launch dismisses the dialog even under forceUpdate.
                if (!launchPackage(dialogContext, if (!TextUtils.isEmpty(packageName)) packageName else dialogContext.packageName)
                ) {
                    dismiss()
                }
            } else {
                AppUtil.openUrl(dialogContext, Facebook.getInstance()!!.getBean()!!.webappurl)
            }
        })
        okButton = findViewById(R.id.ok)
        okButton!!.setOnClickListener(View.OnClickListener {
            if (!forceUpdate) {
                dismiss()
            }
            if (TextUtils.isEmpty(Facebook.getInstance()!!.getBean()!!.webappurl)) {
                val pkg: String
                // Same choice as the root view: the configured package name if it is non-empty,
                // otherwise the host app's own.
                if (!TextUtils.isEmpty(packageName)) pkg = packageName else pkg = dialogContext.packageName
                if (!launchPackage(
                        dialogContext,
                        pkg
                    )
                ) {
                    dismiss()
                }
            } else{
                AppUtil.openUrl(dialogContext, Facebook.getInstance()!!.getBean()!!.webappurl)
            }
        })
        contentView = findViewById(R.id.content)
        // With no content, the message view is removed so only the buttons show.
        if (TextUtils.isEmpty(content)) {
            contentView!!.visibility = View.GONE
            okButton!!.text = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            contentView!!.visibility = View.VISIBLE
            contentView!!.text = content
            okButton!!.text = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }
        findViewById<View>(R.id.cancel).setOnClickListener(View.OnClickListener { dismiss() })
        // A forced prompt has no cancel button, so the only exits are the launch path and the URL
        // path.
        if (forceUpdate) {
            findViewById<View>(R.id.cancel).visibility = View.GONE
        }
    }

    /**
     * Returns true once a start succeeds, and false for an empty name or when both attempts throw.
     * The first attempt targets a fixed package with a URI built from a prefix plus the name. On
     * ActivityNotFoundException, a second intent with an action and a URI is tried.
     */
    fun launchPackage(context: Context, packageName: String): Boolean {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    val intent =
                        Intent()
                    intent.setPackage(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    intent.setData(Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + packageName))
                    // Needed because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    safedkStartActivity(context, intent)
                } catch (e: ActivityNotFoundException) {
                    try {
                        safedkStartActivity(
                            context,
                            Intent(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + packageName)
                            )
                        )
                    } catch (e1: Throwable) {
                        e1.printStackTrace()
                        return false
                    }
                }
                // Reached after either the first start or the fallback succeeds.
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Reached for an empty package name, or for an error thrown outside the inner fallback.
        return false
    }

    /**
     * Must run before the dialog is shown for its values to take effect in onCreate.
     */
    fun configure(forceUpdate: Boolean, packageName: String, content: String) {
        this.forceUpdate = forceUpdate
        this.packageName = packageName
        this.content = content
    }

    companion object {
        /**
         * A null intent is ignored silently; otherwise a log line is written and the context
         * starts the intent.
         */
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
