/*
 * Shows short or long toasts through ToastCompat with the application instance as context. Every
 * Throwable is swallowed, so a failed toast, such as one with an unknown resource id, never
 * reaches the caller.
 */
package mp3.download.music.tube.date.util

import android.widget.Toast
import me.drakeet.support.toast.ToastCompat
import mp3.download.music.tube.date.MusicApp

object ToastUtils {


    fun showLongRes(string: Int) {
        try {
            ToastCompat.makeText(MusicApp.getInstance(), MusicApp.getInstance()!!.resources.getString(string), Toast.LENGTH_LONG).show()
        } catch (th: Throwable) {
        }

    }

    fun showShort(msg: String?) {
        try {
            ToastCompat.makeText(MusicApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
        } catch (th: Throwable) {
        }

    }

    fun showLong(msg: String?) {
        try {
            ToastCompat.makeText(MusicApp.getInstance(), msg, Toast.LENGTH_LONG).show()
        } catch (th: Throwable) {
        }

    }

}
