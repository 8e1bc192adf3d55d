/*
 * Shows the downloads tab: a list backed by DownAdapter, a banner ad slot, the save folder path,
 * and an optional button that opens that folder in another app named by the referrer config from
 * Facebook.getInstance(). initViews binds the views, installs the adapter and shows loading while
 * it is empty. The sticky main-thread DownloadEvent subscriber then refreshes the list and
 * switches to content once items exist. The open-dir button is shown only for a valid open_dir
 * entry; its tag carries the target package, and a click either opens the path in that package or
 * shows an install dialog.
 */
package mp3.download.music.tube.date.home.download

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment
import base.util.AppUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.android.support.link.Facebook
import com.android.support.maxad.MaxDownBanner
import com.android.support.referrer.ReferrerUtil

import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.FileDownloadHelper
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.MainActivity
import mp3.download.music.tube.date.z.DownloadEvent

import music.mp3.downloader.tube.play.download.musica.sounds.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadFragment : BaseFragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until initViews runs, so onEvent does nothing for events that arrive before the
     * views exist.
     */
    private var adapter: DownAdapter? = null
    private lateinit var openDirView: TextView
    private var adLayout: LinearLayout? = null
    private lateinit var downPathText: TextView

    private fun showOpenDirInstallDlg() {
        if (activity == null) return
        val facebook = Facebook.getInstance()!!
        val referrer = facebook.bean!!.referrer
        // Only a non-null open_dir entry that is not invalid leads to the dialog; the return
        // inside let leaves the whole method.
        referrer?.open_dir?.let {
            if (it.isInvalid()) return
            FbEvent.logEventWithValue(StringFog.decode(byteArrayOf(), byteArrayOf()))
            ReferrerUtil.showDialog(activity, R.layout.player_advance_feature_dlg, it,
                    object : ReferrerUtil.ActionCallback {
                        override fun onActionClick(dialog: MaterialDialog?) {
                            dialog!!.dismiss()
                            // The launched package comes from getPkg(true), while the button tag
                            // stores getPkg(false).
                            AppUtil.launchApp(it.getPkg(true))
                        }
                    })
        }
    }

    private fun updateOpenDirView() {
        val facebook = Facebook.getInstance()!!
        val referrer = facebook.bean!!.referrer
        referrer?.open_dir?.let {
            if (it.isInvalid()) return
            openDirView.visibility = View.VISIBLE
            // openDownloadFolder casts this tag back to String, so the click listener is only set
            // together with it.
            openDirView.tag = it.getPkg(false)
            openDirView.setOnClickListener { openDownloadFolder() }
        }
    }


    private fun loadBannerAd() {
        kotlin.runCatching {
            // This return leaves loadBannerAd. runCatching catches and drops any exception from
            // the config lookups or the banner load.
            if (adLayout == null) return
            val useAd = Facebook.getInstance()!!.bean!!.loadad
            if (useAd) {
                MaxDownBanner.getInstance().loadBanner(activity, adLayout!!)
            }
        }

    }

    private fun openDownloadFolder() {
        val packageName = openDirView.tag as String
        if (AppUtil.isAppInstalled(packageName)) {
            // Hand the part of the download path after the marker to the installed app
            var downloadDir = FileDownloadHelper.getInstance().getSaveDirectory()
            var index = downloadDir.indexOf(StringFog.decode(byteArrayOf(), byteArrayOf()))
            // If the marker is absent, indexOf gives -1 and index becomes 0, so the whole path is
            // passed on. Otherwise the path is cut starting one character past the marker's first
            // character.
            index++
            downloadDir = downloadDir.substring(index)
            ReferrerUtil.openPathInPackage(packageName, downloadDir)
            FbEvent.logEventWithValue(StringFog.decode(byteArrayOf(), byteArrayOf()))
        } else {
            showOpenDirInstallDlg()
        }
    }

    companion object {
        fun newInstance(): DownloadFragment {
            return DownloadFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with loadBannerAd, so the banner is hidden once this tab's views are gone.
        MaxDownBanner.getInstance().hideBanner()
    }

    /**
     * Because the subscription is sticky, the last DownloadEvent posted before registration is
     * still delivered. The event value is unused; only the adapter is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: DownloadEvent?) {
        if (adapter != null) {
            if (adapter!!.itemCount > 0) {
                showContent()
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This runs each time the tab becomes visible. Before initViews, adLayout is null, so
        // loadBannerAd returns at once.
        if (isVisibleToUser) {
            loadBannerAd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tab_fragment_download
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        adLayout = view!!.findViewById(R.id.ad_ll)
        recyclerView = view.findViewById(R.id.list)
        openDirView = view.findViewById(R.id.open_dir)
        downPathText = view.findViewById(R.id.down_path_text)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = DownAdapter(activity)
        recyclerView.adapter = adapter
        // The loading state stays until onEvent sees a non-empty adapter.
        if (adapter!!.itemCount == 0) {
            showLoading()
        }
        updateOpenDirView()
        val saveDir = FileDownloadHelper.getInstance().getSaveDirectory()
        // On Android 10 (Q) and later, the displayed path is a decoded prefix plus directoryName
        // rather than the actual save directory.
        val dir: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringFog.decode(byteArrayOf(), byteArrayOf()) + FileDownloadHelper.directoryName
        } else {
            saveDir
        }
        // When the decoded substring occurs in the path, every occurrence is removed from the
        // displayed text.
        val text = if (TextUtils.indexOf(dir, StringFog.decode(byteArrayOf(), byteArrayOf())) != -1) {
            dir.replace(StringFog.decode(byteArrayOf(), byteArrayOf()), "")
        } else {
            dir
        }
        downPathText.text = StringFog.decode(byteArrayOf(), byteArrayOf()) + text
        // Tapping the path only increments MainActivity.sharedIndex and clears adEnabled on the
        // app instance; the displayed path is unchanged.
        downPathText.setOnClickListener {
            MainActivity.sharedIndex++
            MusicApp.getInstance()!!.adEnabled = false
        }
    }
}
