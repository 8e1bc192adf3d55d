/*
 * Decides whether the Via dialog should appear, from the remote referrer configuration and a
 * counter in private SharedPreferences that reads 3 when unset.
 */
package mp3.download.music.tube.date.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.android.support.link.Facebook
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog

/**
 * Via 弹窗次数相关
 */
object ViaDialogCountUtil {
    private val preferences: SharedPreferences
        get() = MusicApp.getInstance()!!
            .getSharedPreferences(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Context.MODE_PRIVATE)

    fun getCount(): Int {
        return preferences.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 3)
    }

    /**
     * The referrer's player_feature must exist and have a non-empty icon. The !! calls throw if
     * the Facebook instance, bean or referrer is null.
     */
    fun shouldShowViaDialog(): Boolean {
        val referrer = Facebook.getInstance()!!.bean!!.referrer!!
        return referrer.player_feature != null && !TextUtils.isEmpty(referrer.player_feature!!.icon) && isDialogDue()
    }

    /**
     * When the count drops below 1, a stored flag is set, and later calls return false at once
     * even if the count rises again. A count of 1 gives true; a count of 0 sets the flag and gives
     * false.
     */
    fun isDialogDue(): Boolean {
        if (preferences.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false)) {
            return false
        }
        val count = getCount()
        if (count >= 1) {
            return true
        }
        preferences.edit().putBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), true).apply()
        return false
    }

    fun decrementCount() {
        val count = getCount() - 1
        preferences.edit().putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), count).apply()
    }
}
