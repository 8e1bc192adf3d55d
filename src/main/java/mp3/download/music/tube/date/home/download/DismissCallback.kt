/*
 * Reusable button callback that only dismisses the dialog it was pressed on, used as a cancel
 * action.
 */
package mp3.download.music.tube.date.home.download

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissCallback : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
