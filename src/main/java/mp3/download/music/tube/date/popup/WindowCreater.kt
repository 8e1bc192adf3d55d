package mp3.download.music.tube.date.popup

import android.content.Context
import android.content.res.Resources

// Sizes for windows and list images: density-independent pixels to pixels
object WindowCreater {
    fun dpToPx(context: Context?, dp: Float): Int {
        // Rounds to the nearest pixel (10 dp at density 1.5 gives 15 px); a null context uses the
        // system density.
        return (dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()
    }
}
