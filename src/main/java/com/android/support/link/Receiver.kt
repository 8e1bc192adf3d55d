/*
 * Reads a referrer string from an incoming broadcast and processes it at most once, using the
 * handled flag kept by Utils. If the referrer matches the ad, paid or promoted checks, the
 * Facebook bean's isAd is set; otherwise a country check runs. Any exception is printed and the
 * broadcast is otherwise ignored.
 */
package com.android.support.link

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog

class Receiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing extra returns before the handled flag is set, so a later broadcast can
            // still be processed.
            val referrer: String = intent.getStringExtra(StringFog.decode(byteArrayOf(), byteArrayOf())) ?: return
            val invalid = Utils.isReferrerHandled()
            if (invalid) {
                return
            }
            // The flag is set before the remaining checks, so a broadcast stopped by those checks
            // still counts as handled.
            Utils.setReferrerHandled(true)
            if (!Utils.isReferrerCheckEnabled()) {
                return
            }
            // If ads are already enabled on the app, the referrer is neither logged nor
            // classified.
            if (MusicApp.getInstance()!!.adEnabled) {
                return
            }
            if (!TextUtils.isEmpty(referrer)) {
                FbEvent.logEventWithParams(StringFog.decode(byteArrayOf(), byteArrayOf()), referrer)
            }
            // Matching referrers turn ads on; any other referrer goes through the country check
            if (Utils.isAdReferrer(referrer) || Utils.isPaidReferrer(referrer) || Utils.isPromotedReferrer(referrer)) {
                Facebook.getInstance()!!.getBean()!!.isAd = true
                return
            }
            Facebook.getInstance()!!.checkCountry(context)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
