package mp3.download.music.tube.date.home.adapter

import android.app.Dialog
import android.content.Context
import music.mp3.downloader.tube.play.download.musica.sounds.R

/** The small spinner shown while a track's audio streams or download address are fetched. */
class LoadYTDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {
    /**
     * The layout is set once at construction, so callers only need show().
     */
    init {
        setContentView(R.layout.dialog_load_yt)
    }
}
