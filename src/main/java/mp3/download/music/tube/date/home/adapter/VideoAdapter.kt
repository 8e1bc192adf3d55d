/*
 * Binds a list of MusicBean entries to song rows in a RecyclerView, where a row whose id equals a
 * marker string shows a native ad instead of song content. Each song row has two click paths, the
 * download icon and the whole row, and both read the bean's position from the clicked view's tag
 * and then branch on the bean's channel. YT beans without a cached audio list fetch one through
 * YTManager, pad it to three entries, store it on the bean, and then open either a quality dialog
 * or the player. Nhac beans with an empty downloadUrl fetch one through NhacMusic first. One
 * loading dialog is created lazily and shared by every fetch; it is shown before each network call
 * and dismissed in that call's callbacks.
 */
package mp3.download.music.tube.date.home.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import base.util.ImageHelper

import com.test.example.YTAudioBean
import com.test.example.YTGetAudios
import com.test.example.YTManager

import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.FileDownloadHelper
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.PlayerActivity
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.http.nhac.NhacCallBack
import mp3.download.music.tube.date.http.nhac.NhacMusic
import mp3.download.music.tube.date.popup.WindowCreater
import mp3.download.music.tube.date.util.SendUtils
import mp3.download.music.tube.date.util.ToastUtils
import mp3.download.music.tube.date.views.NativeTemplatesFrameLayout
import mp3.download.music.tube.date.views.QualityDialog
import mp3.download.music.tube.date.z.MusicBean

import music.mp3.downloader.tube.play.download.musica.sounds.R

class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to build dialogs, convert dp sizes and reach the fragment manager; the constructor only
     * accepts a non-null activity, but the dialog and player calls still dereference it with !!.
     */
    private val activity: FragmentActivity?
    private var list: ArrayList<MusicBean>? = ArrayList<MusicBean>()
    /**
     * When null, a chosen download goes straight to FileDownloadHelper instead of to the caller.
     */
    private val listener: DownloadListener?
    private var loadingDialog: LoadYTDialog? = null

    /**
     * Receives the bean after a quality choice has set its downloadUrl, so the implementer can
     * start the download itself.
     */
    interface DownloadListener {
        fun onDownload(bean: MusicBean)
    }

    /**
     * Keeps the caller's list reference rather than copying it. Beans in it are changed later,
     * when a fetch stores ytlist or downloadUrl on them, so those changes are visible to the
     * caller.
     */
    constructor(activity: FragmentActivity, arrayList: ArrayList<MusicBean>?, listener: DownloadListener?) {
        this.activity = activity
        this.list = arrayList
        this.listener = listener
    }
    /**
     * Creates the dialog once and reuses it for every later fetch. It is made non-cancelable so it
     * stays up until a callback dismisses it, and it is shown only when not already showing, so
     * overlapping fetches do not stack dialogs. Any Throwable is printed and otherwise ignored.
     */
    private fun showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadYTDialog(activity, R.style.loadingdialog)
                loadingDialog!!.setCancelable(false)
            }
            if (loadingDialog != null && !loadingDialog!!.isShowing()) {
                loadingDialog!!.show()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }

    }

    /**
     * Dismisses only a dialog that is currently showing, so callbacks can call this even if the
     * dialog never appeared; any Throwable is dropped without logging.
     */
    private fun dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing()) {
                loadingDialog!!.dismiss()
            }
        } catch (th: Throwable) {
        }

    }

    /**
     * Expects bean.ytlist to hold at least three entries, because quality 1 and 2 index positions
     * 1 and 2. The YT fetch paths pad the list to three before calling this. Example: with ytlist
     * [a, b, b], quality 2 picks b's url, and any value other than 1 or 2 picks a's url.
     */
    private fun showQualityDialog(bean: MusicBean) {
        try {
            val dialog = QualityDialog()
            dialog.setTitle(bean.title)
            dialog.setListener(object : QualityDialog.OnSelectListner {
                override fun onQualitySelected(quality: Int) {
                    if (quality == 1) {
                        bean.downloadUrl = bean.ytlist!![1].url
                    } else if (quality == 2) {
                        bean.downloadUrl = bean.ytlist!![2].url
                    } else {
                        bean.downloadUrl = bean.ytlist!![0].url
                    }
                    if (listener != null) {
                        listener!!.onDownload(bean)
                    } else {
                        // With no listener, the download is started directly through the shared
                        // FileDownloadHelper instance.
                        FileDownloadHelper.getInstance().startDownload(StringFog.decode(byteArrayOf(), byteArrayOf()), bean)
                    }
                }

                override fun onLinkSelected(
                    str: String?
                ) {
                    // Null or empty strings are ignored. Strings containing the decoded marker
                    // open through openUri, and all others open in the app through openUrlInApp;
                    // the match is case-sensitive.
                    if (!TextUtils.isEmpty(str)) {
                        if (str!!.contains(StringFog.decode(byteArrayOf(), byteArrayOf()), false)) {
                            SendUtils.openUri(activity, str)
                        } else {
                            SendUtils.openUrlInApp(activity, str)
                        }
                    }
                }
            })
            // If activity is null, the !! throws here, and the catch below prints the trace
            // instead of showing the dialog.
            dialog.show(activity!!.supportFragmentManager)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

    }

    /**
     * A null list counts as zero rows, so the RecyclerView draws nothing.
     */
    override fun getItemCount(): Int {
        return if (list == null) {
            0
        } else list!!.size
    }

    /**
     * Holders are recycled, so each bind first resets the ad layout to GONE and then sets
     * visibility again for this row. Without the reset, an ad row's state would carry over into a
     * reused song row.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val myHolder = viewHolder as MyHolder
        val musicBean : MusicBean =list!![i]

        if (myHolder.nativeAdLayout != null) {
            myHolder.nativeAdLayout!!.setVisibility(View.GONE)
        }
        // A row whose id equals the marker string becomes an ad slot: song content is hidden and a
        // native ad is requested each time the row is bound.
        if (TextUtils.equals(musicBean.id, StringFog.decode(byteArrayOf(), byteArrayOf()))) {
            if (myHolder.nativeAdLayout != null) {
                myHolder.nativeAdLayout!!.setVisibility(View.VISIBLE)
            }
            if (myHolder.contentLayout != null) {
                myHolder.contentLayout!!.setVisibility(View.GONE)
            }
            if (myHolder.nativeAdLayout != null) {
                myHolder.nativeAdLayout!!.loadNativeAd()
            }
        } else {
            if (myHolder.contentLayout != null) {
                myHolder.contentLayout!!.setVisibility(View.VISIBLE)
            }
            // Image loading failures are swallowed, so a bad image leaves the row otherwise
            // intact.
            if (!TextUtils.isEmpty(musicBean.image)) {
                try {
                    ImageHelper.loadItemImage(myHolder.imageView!!, musicBean.image, WindowCreater.dpToPx(activity, 60.0f), WindowCreater.dpToPx(activity, 60.0f))
                } catch (th: Throwable) {
                }

            }
            myHolder.titleView!!.setText(musicBean.title)
            // While the app-wide adEnabled flag is set, the artist line is blanked instead of
            // showing artistName.
            if (MusicApp.getInstance()!!.adEnabled) {
                myHolder.artistView!!.setText("")
            } else {
                myHolder.artistView!!.setText(musicBean.artistName)
            }

            if (!TextUtils.isEmpty(musicBean.image)) {
                ImageHelper.loadItemImage(myHolder.imageView!!, musicBean.image, WindowCreater.dpToPx(activity, 60.0f), WindowCreater.dpToPx(activity, 60.0f))
            }

            // The duration text and its icon are shown or hidden together, based only on whether
            // durationstr is empty.
            if (!TextUtils.isEmpty(musicBean.durationstr)) {
                myHolder.durationView!!.setText(musicBean.durationstr)
                myHolder.durationView!!.setVisibility(View.VISIBLE)
                myHolder.durationIcon!!.setVisibility(View.VISIBLE)
            } else {
                myHolder.durationView!!.setVisibility(View.GONE)
                myHolder.durationIcon!!.setVisibility(View.GONE)
            }

            // Stores the bind-time position on the icon. The click handler reads this tag instead
            // of capturing i, and looks the bean up in the list when the click happens.
            myHolder.downloadIcon!!.setTag(i)
            myHolder.downloadIcon!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val musicBean1: MusicBean
                    val intValue: Int = view.getTag() as Int
                    musicBean1 = list!![intValue]
                    // For CHANNEL_JAMENDO beans the dialog offers qualities, but every choice
                    // keeps the bean's existing downloadUrl before handing the bean on.
                    if (musicBean1.channel == MusicBean.CHANNEL_JAMENDO) {
                        try {
                            val dialog = QualityDialog()
                            dialog.setTitle(musicBean1.title)
                            dialog.setListener(object : QualityDialog.OnSelectListner {
                                override fun onQualitySelected(quality: Int) {
                                    if (quality == 1) {
                                        musicBean1.downloadUrl = musicBean1.downloadUrl
                                    } else if (quality == 2) {
                                        musicBean1.downloadUrl = musicBean1.downloadUrl
                                    } else {
                                        musicBean1.downloadUrl = musicBean1.downloadUrl
                                    }
                                    if (listener != null) {
                                        listener!!.onDownload(musicBean1)
                                    } else {
                                        FileDownloadHelper.getInstance().startDownload(StringFog.decode(byteArrayOf(), byteArrayOf()), musicBean1)
                                    }
                                }

                                override fun onLinkSelected(
                                    str: String?
                                ) {
                                    if (!TextUtils.isEmpty(str)) {
                                        if (str!!.contains(StringFog.decode(byteArrayOf(), byteArrayOf()), false)) {
                                            SendUtils.openUri(activity, str)
                                        } else {
                                            SendUtils.openUrlInApp(activity, str)
                                        }
                                    }
                                }
                            })
                            dialog.show(activity!!.supportFragmentManager)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }
                    } else if (musicBean1.channel == MusicBean.CHANNEL_YT) {
                        // A non-empty cached ytlist skips the network fetch and goes straight to
                        // the quality dialog.
                        if (musicBean1.ytlist != null && musicBean1.ytlist!!.size > 0) {
                            showQualityDialog(musicBean1)
                        } else {
                            showLoadingDialog()
                            // The bean's downloadUrl is passed to YTManager as the source to
                            // resolve into audio entries.
                            YTManager.getInstance().getAudiosYT(musicBean1.downloadUrl, object : YTGetAudios.onAudiosListener{
                                override fun onError() {
                                    dismissLoadingDialog()
                                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                }

                                override fun onSuccess(list: List<YTAudioBean>) {
                                    dismissLoadingDialog()
                                    // An empty result falls through to the toast below instead of
                                    // opening a dialog.
                                    if (list.size > 0) {
                                        // Fill up to three entries so every quality option has a source
                                        val arrayList = ArrayList<YTAudioBean>()
                                        // Pads to three entries so showQualityDialog can index 0
                                        // to 2. Examples: [a] becomes [a, a, a], [a, b] becomes
                                        // [a, b, b], and a list of three or more is copied whole.
                                        if (list.size >= 3) {
                                            for (i in list.indices) {
                                                arrayList.add(list[i])
                                            }
                                        } else if (list.size == 2) {
                                            arrayList.add(list[0])
                                            arrayList.add(list[1])
                                            arrayList.add(list[1])
                                        } else if (list.size == 1) {
                                            arrayList.add(list[0])
                                            arrayList.add(list[0])
                                            arrayList.add(list[0])
                                        }
                                        this@VideoAdapter.list!![intValue].ytlist = arrayList
                                        // Sets the first entry as the default downloadUrl before
                                        // the user picks a quality.
                                        this@VideoAdapter.list!![intValue].downloadUrl = arrayList[0].url
                                        showQualityDialog(this@VideoAdapter.list!![intValue])
                                        return
                                    }
                                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                }
                            })
                        }
                    } else if (musicBean1.channel == MusicBean.CHANNEL_NHAC) {
                        // The loading dialog is shown first and dismissed right away when a URL is
                        // already known, so it only stays up during a real fetch.
                        showLoadingDialog()
                        if (!TextUtils.isEmpty(musicBean1.downloadUrl)) {
                            dismissLoadingDialog()
                            showDownloadDialog(musicBean1)
                        } else {
                            // Resolves a download URL from the bean's id. On success the result is
                            // stored on the bean, even if it is null, before the dialog opens.
                            NhacMusic.fetchDownloadUrl(musicBean1.id, object : NhacCallBack<String?>() {
                                override fun onSuccess(str: String?) {
                                    dismissLoadingDialog()
                                    musicBean1.downloadUrl = str
                                    showDownloadDialog(musicBean1)
                                }

                                // On failure, shows a toast and closes the loading dialog; the
                                // bean keeps its empty downloadUrl, so the next click tries the
                                // fetch again.
                                override fun onFailure() {
                                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                    dismissLoadingDialog()
                                }
                            })
                        }
                    } else {
                        // Any other channel gets the same dialog as the CHANNEL_JAMENDO branch,
                        // with the existing downloadUrl left unchanged.
                        try {
                            val dialog = QualityDialog()
                            dialog.setTitle(musicBean1.title)
                            dialog.setListener(object : QualityDialog.OnSelectListner {
                                override fun onQualitySelected(quality: Int) {
                                    if (quality == 1) {
                                        musicBean1.downloadUrl = musicBean1.downloadUrl
                                    } else if (quality == 2) {
                                        musicBean1.downloadUrl = musicBean1.downloadUrl
                                    } else {
                                        musicBean1.downloadUrl = musicBean1.downloadUrl
                                    }
                                    if (listener != null) {
                                        listener!!.onDownload(musicBean1)
                                    } else {
                                        FileDownloadHelper.getInstance().startDownload(StringFog.decode(byteArrayOf(), byteArrayOf()), musicBean1)
                                    }
                                }

                                override fun onLinkSelected(
                                    str: String?
                                ) {
                                    if (!TextUtils.isEmpty(str)) {
                                        if (str!!.contains(StringFog.decode(byteArrayOf(), byteArrayOf()), false)) {
                                            SendUtils.openUri(activity, str)
                                        } else {
                                            SendUtils.openUrlInApp(activity, str)
                                        }
                                    }
                                }
                            })
                            dialog.show(activity!!.supportFragmentManager)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                        }
                    }
                }
            })
            // Both the plain tag and the keyed tag hold the bind-time position; only the plain tag
            // is read in this file.
            myHolder.itemView.setTag(i)
            myHolder.itemView.setTag(com.inmobi.ads.R.string.app_name, i)
            myHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intValue: Int = view.getTag() as Int
                    val musicBean1: MusicBean = list!![intValue]
                    // This toast appears on every row click, before the channel branch runs.
                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                    // For YT rows the player gets a one-item list holding only this bean, at index
                    // 0, and an event is logged.
                    if (musicBean1.channel == MusicBean.CHANNEL_YT) {
                        if (musicBean1.ytlist != null && musicBean1.ytlist!!.size > 0) {
                            val arrayList = ArrayList<MusicBean>()
                            arrayList.add(musicBean1)
                            PlayerActivity.startWithList(activity!!, arrayList, 0)
                            FbEvent.logKeyedEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        } else {
                            showLoadingDialog()
                            // Same fetch and three-entry padding as the download path, but it ends
                            // by opening the player instead of a quality dialog.
                            YTManager.getInstance().getAudiosYT(musicBean1.downloadUrl, object : YTGetAudios.onAudiosListener{
                                override fun onError() {
                                    dismissLoadingDialog()
                                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                }

                                override fun onSuccess(list: List<YTAudioBean>) {
                                    dismissLoadingDialog()
                                    if (list.size > 0) {
                                        // Fill up to three entries so every quality option has a source
                                        val arrayList = ArrayList<YTAudioBean>()
                                        if (list.size >= 3) {
                                            for (i in list.indices) {
                                                arrayList.add(list[i])
                                            }
                                        } else if (list.size == 2) {
                                            arrayList.add(list[0])
                                            arrayList.add(list[1])
                                            arrayList.add(list[1])
                                        } else if (list.size == 1) {
                                            arrayList.add(list[0])
                                            arrayList.add(list[0])
                                            arrayList.add(list[0])
                                        }
                                        this@VideoAdapter.list!![intValue].ytlist = arrayList
                                        this@VideoAdapter.list!![intValue].downloadUrl = arrayList[0].url
                                        val arrayList2 = ArrayList<MusicBean>()
                                        arrayList2.add(this@VideoAdapter.list!![intValue])
                                        PlayerActivity.startWithList(activity!!, arrayList2, 0)
                                        FbEvent.logKeyedEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                        return
                                    }
                                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                }
                            })
                        }
                    } else if (musicBean1.channel == MusicBean.CHANNEL_NHAC) {
                        // Nhac rows also open the player with a one-item list, after a download
                        // URL is fetched if theirs is empty.
                        showLoadingDialog()
                        if (!TextUtils.isEmpty(musicBean1.downloadUrl)) {
                            dismissLoadingDialog()
                            val arrayList3 = ArrayList<MusicBean>()
                            arrayList3.add(musicBean1)
                            PlayerActivity.startWithList(activity!!, arrayList3, 0)
                        } else {
                            NhacMusic.fetchDownloadUrl(musicBean1.id, object : NhacCallBack<String?>() {
                                override fun onSuccess(str: String?) {
                                    dismissLoadingDialog()
                                    musicBean1.downloadUrl = str
                                    val arrayList = ArrayList<MusicBean>()
                                    arrayList.add(musicBean1)
                                    PlayerActivity.startWithList(activity!!, arrayList, 0)
                                }

                                override fun onFailure() {
                                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                    dismissLoadingDialog()
                                }
                            })
                        }
                    } else {
                        // For any other channel, the player gets the whole adapter list and the
                        // tapped position, so playback starts at this row within the full list.
                        PlayerActivity.startWithList(activity!!, list!!, intValue)
                        FbEvent.logKeyedEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            })
        }
    }

    /**
     * Every row inflates item_song whatever its view type; whether it shows an ad or song content
     * is decided later in onBindViewHolder through visibility.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return MyHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_song, viewGroup, false))
    }

    /**
     * Looks up each child view once per holder. The fields are nullable, and onBindViewHolder
     * null-checks the ad and content layouts but dereferences the text and icon views with !!, so
     * item_song must contain those ids.
     */
    inner class MyHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        val artistView: TextView?
        val contentLayout: View?
        val downloadIcon: ImageView?
        val durationIcon: ImageView?
        val durationView: TextView?
        val imageView: ImageView?
        val nativeAdLayout: NativeTemplatesFrameLayout?
        val titleView: TextView?

        init {
            imageView = view!!.findViewById(R.id.image_iv)
            titleView = view!!.findViewById(R.id.title_tv)
            artistView = view!!.findViewById(R.id.artist_tv)
            durationView = view!!.findViewById(R.id.duration_tv)
            durationIcon = view!!.findViewById(R.id.duration_iv)
            downloadIcon = view!!.findViewById(R.id.download_iv)
            contentLayout = view!!.findViewById(R.id.item_content_layout)
            nativeAdLayout = view!!.findViewById(R.id.native_ad)
        }
    }

    /**
     * Used by the Nhac download path once downloadUrl is set. A quality choice keeps that URL and
     * hands the bean to the listener, or to FileDownloadHelper when there is none; link handling
     * matches showQualityDialog.
     */
    fun showDownloadDialog(musicBean: MusicBean) {
        try {
            val dialog = QualityDialog()
            dialog.setTitle(musicBean.title)
            dialog.setListener(object : QualityDialog.OnSelectListner {
                override fun onQualitySelected(quality: Int) {
                    if (quality == 1) {
                        musicBean.downloadUrl = musicBean.downloadUrl
                    } else if (quality == 2) {
                        musicBean.downloadUrl = musicBean.downloadUrl
                    } else {
                        musicBean.downloadUrl = musicBean.downloadUrl
                    }
                    if (listener != null) {
                        listener!!.onDownload(musicBean)
                    } else {
                        FileDownloadHelper.getInstance().startDownload(StringFog.decode(byteArrayOf(), byteArrayOf()), musicBean)
                    }
                }

                override fun onLinkSelected(
                    str: String?
                ) {
                    if (!TextUtils.isEmpty(str)) {
                        if (str!!.contains(StringFog.decode(byteArrayOf(), byteArrayOf()), false)) {
                            SendUtils.openUri(activity, str)
                        } else {
                            SendUtils.openUrlInApp(activity, str)
                        }
                    }
                }
            })
            // A null activity throws here and is caught below, so no dialog appears.
            dialog.show(activity!!.supportFragmentManager)
        } catch (th: Throwable) {
            th.printStackTrace()
        }

    }
}
