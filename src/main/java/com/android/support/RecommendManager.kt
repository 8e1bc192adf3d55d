/*
 * Singleton that opens RecommendActivity only when the Facebook bean's referrer has a general
 * entry, that entry is not invalid, and detalnum is not -1; otherwise it returns without doing
 * anything.
 */
package com.android.support

import android.content.Context

import com.android.support.link.Facebook

import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.RecommendActivity

class RecommendManager private constructor() {

    companion object {
        private val instance = RecommendManager()

        fun getInstance(): RecommendManager {
            return instance
        }
    }

    fun showRecommend(context: Context?) {
        // The !! calls throw if the Facebook instance or its bean is null.
        val reff = Facebook.getInstance()!!.getBean()!!.referrer
        if (reff?.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf())) == null) {
            return
        }
        val referrer = reff?.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf()))
        if (referrer!!.isInvalid()) {
            return
        } else {
            // A detalnum of -1 blocks the recommend screen. A null context also skips it silently.
            if (Facebook.getInstance()!!.getBean()!!.detalnum == -1) {
                return
            } else {
                if (context != null) {
                    RecommendActivity.start(context)
                }
            }
        }
    }
}
