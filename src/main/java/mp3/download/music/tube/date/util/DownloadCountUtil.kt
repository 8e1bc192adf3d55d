/*
 * Keeps a download counter in a private SharedPreferences file of the app singleton, reading 3
 * when nothing is stored, and stores the video interval from Facebook's configuration bean.
 */
package mp3.download.music.tube.date.util

import android.content.Context
import android.content.SharedPreferences
import com.android.support.link.Facebook
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog

object DownloadCountUtil {

    private val preferences: SharedPreferences
        get() = MusicApp.getInstance()!!.getSharedPreferences(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Context.MODE_PRIVATE)

    fun getDownloadCount(): Int {
        return preferences.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 3)
    }

    /**
     * This is a read then write with no lower bound, so a stored 0 becomes -1.
     */
    fun decrementDownloadCount() {
        val count = getDownloadCount() - 1
        preferences.edit().putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), count).apply()
    }

    fun saveVideoInterval() {
        preferences.edit().putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Facebook.getInstance()!!.bean!!.videointerval).apply()
    }


}
