/*
 * Keeps one lazily created RateManager per process. Building it starts RatingActivity with the app
 * instance and a rate count of 3. showRating shows the rating prompt only when a context is given
 * and the Facebook bean's israte flag is true.
 */
package rate

import android.content.Context
import com.android.support.link.Facebook
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog

class RateManager private constructor() {

    private var rateCount = 3

    init {
        // Runs only once, on the first getInstance call, because the constructor is private.
        RatingActivity.start(MusicApp.getInstance(), rateCount)
    }

    fun getRateCount(): Int {
        return rateCount
    }

    fun showRating(context: Context?) {
        if (context == null) {
            return
        }
        // The Facebook instance and its bean must be non-null here, because the !! operators throw
        // otherwise.
        if (!Facebook.getInstance()!!.bean!!.israte) {
            return
        }
        RatingActivity.show(context, StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()), null)
    }

    companion object {
        @Volatile
        private var instance: RateManager? = null

        fun getInstance(): RateManager? {
            // The unlocked check avoids locking once the instance exists, and the locked recheck
            // stops two threads from both constructing it. @Volatile makes the stored instance
            // visible to other threads.
            if (null == instance) synchronized(RateManager::class.java) {
                if (null == instance) {
                    instance = RateManager()
                }
            }
            return instance
        }
    }
}
