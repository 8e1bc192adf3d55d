/*
 * Shows the entries of FileDownloadHelper's reversed download list with their status, opens a
 * player when a row is tapped, and asks for confirmation before deleting an entry. The adapter
 * keeps no copy of the data: count, binding and playback all read the helper's singleton list
 * directly, so a row's position means the same entry in each. After a delete it removes the entry
 * from the helper, calls notifyDataSetChanged and replaces Constants.downloadCache with a fresh
 * getDownloads result. Any exception while binding is caught and ignored, so a failing row keeps
 * whatever its views showed before.
 */
package mp3.download.music.tube.date.home.download

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.util.ImageHelper

import cn.bingoogolapple.progressbar.BGAProgressBar

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.android.support.link.Facebook
import com.android.support.referrer.Diversion

import mp3.download.music.tube.date.Constants
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.FileDownloadHelper
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.PlayerActivity
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.popup.WindowCreater
import mp3.download.music.tube.date.z.MusicBean

import music.mp3.downloader.tube.play.download.musica.sounds.R

class DownAdapter(private val activity: Activity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        try {
            // The position indexes the same reversed list that getItemCount sizes and
            // startPlayback passes on. A null entry leaves the row untouched.
            val musicBean = FileDownloadHelper.getInstance().reversedDownloadList[i]
            if (musicBean != null) {
                val myViewHolder = viewHolder as MyViewHolder
                myViewHolder.titleView!!.text = musicBean.title
                myViewHolder.artistView!!.text = musicBean.artistName
                // The icon is loaded at 60 dp by 60 dp, converted to pixels for this activity.
                // Load failures are ignored, and an empty image string leaves the icon as it was.
                if (!TextUtils.isEmpty(musicBean.image)) {
                    try {
                        ImageHelper.loadItemImage(myViewHolder.iconView!!, musicBean.image, WindowCreater.dpToPx(activity, 60f), WindowCreater.dpToPx(activity, 60f))
                    } catch (ex: Throwable) {
                    }

                }
                // Both branches set the visibility, so a recycled row that had a duration hides it
                // again when the new entry has none.
                if (TextUtils.isEmpty(musicBean.durationstr)) {
                    myViewHolder.durationView!!.visibility = View.GONE
                } else {
                    myViewHolder.durationView!!.text = musicBean.durationstr
                    myViewHolder.durationView!!.visibility = View.VISIBLE
                }
                // The position is stored on the row, and the listener reads it back at click time
                // rather than capturing it.
                myViewHolder.itemView.tag = i
                myViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val tag = view.tag
                        startPlayback(tag as Int)
                    }
                })
                // A downloadStats of 2 shows the ic_right image and 3 shows ic_fault, each hiding
                // the bar. Any other value shows the bar filled to the entry's progress.
                if (musicBean.downloadStats == 2) {
                    myViewHolder.resultView!!.visibility = View.VISIBLE
                    myViewHolder.resultView!!.setImageResource(R.drawable.ic_right)
                    myViewHolder.progressBar!!.visibility = View.GONE
                } else if (musicBean.downloadStats == 3) {
                    myViewHolder.resultView!!.visibility = View.VISIBLE
                    myViewHolder.resultView!!.setImageResource(R.drawable.ic_fault)
                    myViewHolder.progressBar!!.visibility = View.GONE
                } else {
                    myViewHolder.resultView!!.visibility = View.GONE
                    myViewHolder.progressBar!!.visibility = View.VISIBLE
                    myViewHolder.progressBar!!.progress = musicBean.progress
                }
                // This runs after the status branch, so for local entries it overrides it: the
                // image is removed from layout, while the bar stays INVISIBLE and keeps its space.
                if (musicBean.isLocal) {
                    myViewHolder.resultView!!.visibility = View.GONE
                    myViewHolder.progressBar!!.visibility = View.INVISIBLE
                }
                // The entry goes in the default tag and the row view goes in a keyed tag, whose
                // key is a string resource id. The click handler reads both back from the clicked
                // view.
                myViewHolder.deleteView!!.tag = musicBean
                myViewHolder.deleteView!!.setTag(com.inmobi.ads.R.string.app_name, myViewHolder.itemView)
                myViewHolder.deleteView!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val taggedBean = view.tag as MusicBean
                        val rowView = view.getTag(com.inmobi.ads.R.string.app_name) as View
                        try {
                            // Any failure while building or showing the confirmation dialog is
                            // swallowed; the negative button only dismisses it.
                            MaterialDialog.Builder(view.context).widgetColor(MusicApp.getInstance()!!.getResources().getColor(R.color.colorAccent)).titleColor(MusicApp.getInstance()!!.getResources().getColor(R.color.colorAccent)).title(R.string.delete_dialog_title).dividerColorRes(R.color.dark_gray).positiveColorRes(R.color.colorAccent).negativeColorRes(R.color.dark_gray).content(String.format(MusicApp.getInstance()!!.getString(R.string.delete_dialog_content), taggedBean.title)).contentGravity(GravityEnum.START).positiveText(R.string.delete_dialog_ok).negativeText(R.string.delete_dialog_cancle).onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(materialDialog: MaterialDialog, dialogAction: DialogAction) {
                                    // The removal runs 100 ms later through a Handler on the
                                    // clicking thread's looper, after the dialog callback has
                                    // returned.
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            FileDownloadHelper.getInstance().removeBean(taggedBean)
                                            notifyDataSetChanged()
                                            // The cache is rebuilt from the helper only after the
                                            // entry has been removed, so it no longer contains the
                                            // deleted entry.
                                            Constants.downloadCache = FileDownloadHelper.getInstance().getDownloads()
                                        }
                                    }, 100)
                                }
                            }).onNegative(DismissCallback).show()
                        } catch (ex: Throwable) {
                        }

                    }
                })
            }
        } catch (ex: Throwable) {
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_down, viewGroup, false))
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return if (FileDownloadHelper.getInstance().reversedDownloadList != null) FileDownloadHelper.getInstance().reversedDownloadList.size else 0
    }

    /**
     * Picks the player from the toPlayer string of the bean held by the Facebook singleton,
     * asserting that the bean and the activity are non-null. An empty string, or one equal to the
     * value decoded here, opens PlayerActivity with the whole reversed list and index i and logs
     * an event. Any other value is handed to Diversion.launchPlayer.
     */
    private fun startPlayback(i: Int) {
        val bean = Facebook.getInstance()!!.bean!!
        val toPlayer = bean.toPlayer
        if (!TextUtils.isEmpty(toPlayer)) {
            if (TextUtils.equals(toPlayer, StringFog.decode(byteArrayOf(), byteArrayOf()))) {
                PlayerActivity.startFromActivity(activity!!, FileDownloadHelper.getInstance().reversedDownloadList, i)
                FbEvent.logKeyedEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
                return
            }
            // The non-empty toPlayer value itself is passed along with the list and index; no
            // event is logged on this path.
            Diversion.launchPlayer(activity!!, FileDownloadHelper.getInstance().reversedDownloadList, i, toPlayer)
            return
        }
        PlayerActivity.startFromActivity(activity!!, FileDownloadHelper.getInstance().reversedDownloadList, i)
        FbEvent.logKeyedEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Looks up each child view once when the holder is created; the fields are nullable because
     * findViewById returns null when item_down has no view with that id.
     */
    inner class MyViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        val artistView: TextView?
        val deleteView: ImageView?
        val durationView: TextView?
        val iconView: ImageView?
        val progressBar: BGAProgressBar?
        val resultView: ImageView?
        val titleView: TextView?

        init {
            titleView = itemView.findViewById(R.id.title_tv)
            artistView = itemView.findViewById(R.id.artist_tv)
            iconView = itemView.findViewById(R.id.item_icon)
            deleteView = itemView.findViewById(R.id.item_del)
            resultView = itemView.findViewById(R.id.result_iv)
            progressBar = itemView.findViewById(R.id.pb)
            durationView = itemView.findViewById(R.id.duration_tv)
        }
    }

}
