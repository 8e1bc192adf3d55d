/*
 * Builds an AlertDialog titled with the chosen song. It offers either the app from the config's
 * player_feature promotion or the built-in player, and the built-in choice reaches the caller
 * through the listener set beforehand.
 */
package mp3.download.music.tube.date.dialog

import android.app.Activity
import android.app.AlertDialog
import base.util.AppUtil
import com.android.support.link.Facebook
import mp3.download.music.tube.date.util.ViaDialogCountUtil
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R

// Asks whether a song plays in the built-in player or in the recommended player app (the referrer's player_feature)
class PlayMusicViaDialog(private val activity: Activity, private val list: ArrayList<MusicBean>, private val pos: Int) {
    private var listener: OnBuiltInPlayListener? = null

    fun setBuiltInPlayListener(listener: OnBuiltInPlayListener) {
        this.listener = listener
    }

    fun show() {
        // Each !! throws if the config lacks that promotion, so show must be called only when
        // player_feature exists; the count is lowered only after this lookup succeeds.
        val feature = Facebook.getInstance()!!.bean!!.referrer!!.player_feature!!
        ViaDialogCountUtil.decrementCount()
        AlertDialog.Builder(activity)
            .setTitle(list[pos].title)
            .setMessage(feature.title)
            .setPositiveButton(R.string.play_via_app) { _, _ -> AppUtil.launchApp(feature.getPkg(true)) }
            .setNegativeButton(R.string.play_via_builtin) { _, _ -> listener?.onBuiltInPlay() }
            .show()
    }

    interface OnBuiltInPlayListener {
        fun onBuiltInPlay()
    }
}
