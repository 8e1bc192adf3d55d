/*
 * formatDuration splits seconds into hours, minutes and seconds; 3725 gives 1:02:05 and 125 gives
 * 2:05, and Locale.US keeps the digits ASCII.
 */
package base.util

import java.util.Locale

object Timeutils {

    /** "m:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }
}
