/*
 * Adds a single floating button over other apps while a track plays; tapping it opens the player.
 */
package mp3.download.music.tube.date.popup

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.okhttp.musiclibrary.manager.MusicManager
import mp3.download.music.tube.date.PlayerActivity
import music.mp3.downloader.tube.play.download.musica.sounds.R

// A floating button over other apps while music plays; tapping it reopens the player
object FloatWindowUtils {
    private var floatView: View? = null

    fun show(activity: Activity) {
        // At most one button: once floatView is set, later calls do nothing. The same happens when
        // no track is current.
        if (floatView != null || MusicManager.get().currPlayingMusic == null) return
        // From Android 6.0 the overlay permission is needed; without it the call returns quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) return
        val context = activity.applicationContext
        // 56 dp in pixels, for example 56 × 2 + 0.5 → 112 at density 2.
        val size = WindowCreater.dpToPx(context, 56f)
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE leaves key input to the window behind the button.
        val params = WindowManager.LayoutParams(size, size, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val view = ImageView(context)
        view.setImageResource(R.drawable.icon_playing_pause)
        view.setOnClickListener { PlayerActivity.launch(context) }
        (context.getSystemService(Activity.WINDOW_SERVICE) as WindowManager).addView(view, params)
        // Set only after addView succeeds, so a failed add leaves show callable again.
        floatView = view
    }
}
