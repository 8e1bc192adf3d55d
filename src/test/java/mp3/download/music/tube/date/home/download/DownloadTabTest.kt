/*
 * Fills FileDownloadHelper's download list with three beans in done, failed and loading states,
 * then hosts DownloadFragment in a plain activity. It checks the row order, the progress bar and
 * the result icons. It then deletes one row through its confirm dialog and checks both the adapter
 * and Constants.downloadCache afterwards.
 */
package mp3.download.music.tube.date.home.download

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.time.Duration
import mp3.download.music.tube.date.Constants
import mp3.download.music.tube.date.FileDownloadHelper
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DownloadTabTest {
    /**
     * The stats values map to rows as 1 loading, 2 done and 3 failed; the progress of 40 is shown
     * only by the loading row.
     */
    private fun bean(title: String, stats: Int) = MusicBean().apply {
        this.title = title
        artistName = "Gen"
        downloadUrl = "http://127.0.0.1:8765/audio/$title.wav"
        downloadStats = stats
        progress = 40
    }

    /**
     * getChildAt works as a row index only because all three rows fit on screen and are laid out.
     */
    private fun row(list: RecyclerView, i: Int) = list.getChildAt(i)
    private fun title(row: View) = row.findViewById<TextView>(R.id.title_tv).text.toString()
    private fun resultIcon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.result_iv).drawable).createdFromResId

    @Test
    fun downloadsTabListsNewestFirstWithStateAndDeletesAfterConfirming() {
        val downloads = FileDownloadHelper.getInstance().getDownloads()
        // The helper is a shared instance, so its list is emptied before the three beans are
        // added.
        downloads.clear()
        downloads.addAll(listOf(bean("Done", 2), bean("Failed", 3), bean("Loading", 1)))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DownloadFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)

        // The beans were added as Done, Failed, Loading, and the tab shows them in reverse, newest
        // first.
        assertEquals(listOf("Loading", "Failed", "Done"), (0..2).map { title(row(list, it)) })
        val loading = row(list, 0).findViewById<ProgressBar>(R.id.pb)
        // The pair checks visibility and progress in one assert.
        assertEquals(View.VISIBLE to 40, loading.visibility to loading.progress)
        assertEquals(R.drawable.ic_fault, resultIcon(row(list, 1)))
        assertEquals(R.drawable.ic_right, resultIcon(row(list, 2)))

        // Deleting the Done row opens a MaterialDialog whose text names the song.
        row(list, 2).findViewById<View>(R.id.item_del).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.contentView!!.text.contains("Done"))
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        // Gives the removal 200 ms of looper time before the rows are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(listOf("Loading", "Failed"), (0 until list.adapter!!.itemCount).map { title(row(list, it)) })
        // The cache keeps insertion order, so the remaining two appear unreversed.
        assertEquals(listOf("Failed", "Loading"), Constants.downloadCache!!.map { it!!.title })
        // Resets the shared cache field; the assert only confirms the setter took effect.
        Constants.downloadCache = null
        assertNull("cleared", Constants.downloadCache)
    }
}
