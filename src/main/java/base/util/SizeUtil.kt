/*
 * dpToPx multiplies by density, which stays 1 until init runs; at density 3, 16dp gives 48px.
 */
package base.util

import android.content.Context

object SizeUtil {
    private var density = 1f

    @JvmStatic
    fun init(context: Context) {
        density = context.resources.displayMetrics.density
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * density
}
