package mp3.download.music.tube.date.util

import android.net.Uri
import java.io.File
import java.util.Locale

object FileUtil {

    /** A downloaded file's uri, or null when the file is not there. */
    fun fileToUri(file: File): Uri? = if (file.exists()) Uri.fromFile(file) else null

    /** A byte count as text: "512 B", "1.50 MB". */
    fun formatFileSize(size: Long): String {
        // Anything below 1024, negatives included, stays in whole bytes.
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        // Stops at TB: 1572864 gives 1.50 MB, and 2048 TB prints as "2048.00 TB".
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
