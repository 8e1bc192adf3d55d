package mp3.download.music.tube.date.search

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import base.BaseFragment
import base.util.Timeutils

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.android.support.link.Facebook
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.test.example.YTManager
import com.test.example.YTSearch

import java.text.NumberFormat

import android.content.DialogInterface

import mp3.download.music.tube.date.FileDownloadHelper
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.adapter.VideoAdapter
import mp3.download.music.tube.date.http.HttpArchiveMusic
import mp3.download.music.tube.date.http.freemp3.FreeMp3Cloud
import mp3.download.music.tube.date.http.jam.JamApi
import mp3.download.music.tube.date.http.jam.JamTrack
import mp3.download.music.tube.date.http.nhac.NhacCallBack
import mp3.download.music.tube.date.http.nhac.NhacMusic
import mp3.download.music.tube.date.http.nhac.NhacMusicListBean
import mp3.download.music.tube.date.util.FileUtil
import mp3.download.music.tube.date.util.ToastUtils
import mp3.download.music.tube.date.z.DownloadEvent
import mp3.download.music.tube.date.z.MusicBean

import music.mp3.downloader.tube.play.download.musica.sounds.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.schabi.newpipe.extractor.stream.StreamInfoItem

import retrofit2.Call

class SearchFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var searchType: Int = 0
    private var adapter: VideoAdapter? = null
    private var query: String? = null
    private var jamCall: Call<List<JamTrack?>?>? = null

    private val musicList = ArrayList<MusicBean>()
    private var progressDialog: MaterialDialog? = null
    private var sizeText: TextView? = null
    private var percentText: TextView? = null
    private var primarySpan = ForegroundColorSpan(Color.parseColor(StringFog.decode(byteArrayOf(), byteArrayOf())))
    private var secondarySpan = ForegroundColorSpan(Color.parseColor(StringFog.decode(byteArrayOf(), byteArrayOf())))
    private var selectedBean: MusicBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        recyclerView = view!!.findViewById(R.id.rv)
        if (arguments != null) {
            query = arguments!!.getString(ARG_QUERY)
            searchType = arguments!!.getInt(ARG_TYPE)
        }
        recyclerView!!.layoutManager = GridLayoutManager(activity, 1)
        (recyclerView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = VideoAdapter(activity!!, musicList, object : VideoAdapter.DownloadListener {
            override fun onDownload(bean: MusicBean) {
                selectedBean = bean
                try {
                    var id = 0
                    val builder = MaterialDialog.Builder(activity!!).widgetColor(resources.getColor(R.color.colorPrimary)).titleColor(resources.getColor(R.color.red))
                        .title(String.format(getString(R.string.download_dialog_title), bean.title))
                        .content(R.string.download_dialog_content).contentGravity(GravityEnum.CENTER)
                        .progress(false, 100, true)
                        .dismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialogInterface: DialogInterface) {
                                progressDialog = null
                            }
                        })
                        .showListener(object : DialogInterface.OnShowListener {
                            override fun onShow(dialogInterface: DialogInterface) {
                                progressDialog = dialogInterface as MaterialDialog
                                if (activity != null) {
                                    if (progressDialog!!.getProgressBar() != null) {
                                        val lp = progressDialog!!.getProgressBar().layoutParams
                                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                        lp.height = DensityUtil.dp2px(3f)
                                        progressDialog!!.getProgressBar().layoutParams = lp
                                    }
                                    try {
                                        val drawable = activity!!.resources.getDrawable(R.drawable.down_progress)
                                        progressDialog!!.getProgressBar().progressDrawable = drawable
                                        // The dialog's internal text views are reached by reflection
                                        val sizeField = progressDialog!!.javaClass.getDeclaredField(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                        sizeField.isAccessible = true
                                        sizeText = sizeField[progressDialog] as TextView
                                        sizeText!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
                                        val percentField = progressDialog!!.javaClass.getDeclaredField(StringFog.decode(byteArrayOf(), byteArrayOf()))
                                        percentField.isAccessible = true
                                        percentText = percentField[progressDialog] as TextView
                                        percentText!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        })
                        .cancelable(false)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onNegative(dialog: MaterialDialog) {
                                FileDownloadHelper.getInstance().removeBean(bean)
                                if (id > 0) {
                                    if (!TextUtils.isEmpty(bean.location)) {
                                        FileDownloadHelper.getInstance().setTaskPath(id, bean.location!!)
                                    }
                                }
                            }
                        })
                        .negativeColor(Color.GRAY)
                    builder.show().setActionButton(DialogAction.NEGATIVE, StringFog.decode(byteArrayOf(), byteArrayOf()))
                    id = FileDownloadHelper.getInstance().startDownload(StringFog.decode(byteArrayOf(), byteArrayOf()), bean)
                } catch (t: Throwable) {

                }
            }
        })
        recyclerView!!.adapter = adapter
    }

    override fun onFirstResume() {
        super.onFirstResume()
        search()
    }

    override fun onRetry() {
        search()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (jamCall != null) {
            jamCall!!.cancel()
            jamCall = null
        }
    }

    private fun search() {
        val determineType = query?.lowercase()
        // Queries matching any of these keyword combinations are not searched
        if (determineType != null
                && (determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        || determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        || determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        || determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        || determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        || determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        && determineType.contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                        )
        ) {
            showLoading()
            return
        }
        musicList.clear()
        showEmpty()
        if (!MusicApp.getInstance()!!.hasProxy()) {
            if (query!!.lowercase().contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
                    || query!!.lowercase().contains(StringFog.decode(byteArrayOf(), byteArrayOf()))
            ) {
                showLoading()
                return
            }
            if (searchType == MusicBean.CHANNEL_YT) {
                YTManager.getInstance().searchYT(query, object : YTSearch.onSearchListener {
                    override fun onSuccess(items: List<StreamInfoItem>) {
                        if (items.size == 0) {
                            onEmpty()
                            return
                        }
                        for (i in items.indices) {
                            val on = MusicBean()
                            on.id = items.get(i).toString()
                            on.channel = MusicBean.CHANNEL_YT
                            on.title = items.get(i).name
                            on.artistName = items.get(i).uploaderName
                            on.durationstr = Timeutils.formatDuration(items.get(i).duration)
                            on.downloadUrl = items.get(i).url
                            on.listenUrl = items.get(i).url
                            on.image = items.get(i).thumbnailUrl
                            musicList.add(on)
                        }
                        filterMusicList()
                    }

                    override fun onError() {
                        showError()
                    }

                    override fun onEmpty() {
                        showLoading()
                    }
                })
            } else if (searchType == MusicBean.CHANNEL_SOUND) {
                YTManager.getInstance().searchSound(query, object : YTSearch.onSearchListener {
                    override fun onSuccess(items: List<StreamInfoItem>) {
                        if (items.size == 0) {
                            onEmpty()
                            return
                        }
                        for (i in items.indices) {
                            val on = MusicBean()
                            on.id = items.get(i).toString()
                            on.channel = MusicBean.CHANNEL_SOUND
                            on.title = items.get(i).name
                            on.artistName = items.get(i).uploaderName
                            on.durationstr = Timeutils.formatDuration(items.get(i).duration)
                            on.downloadUrl = items.get(i).url
                            on.listenUrl = items.get(i).url
                            on.image = items.get(i).thumbnailUrl
                            musicList.add(on)
                        }
                        filterMusicList()
                    }

                    override fun onError() {
                        showError()
                    }

                    override fun onEmpty() {
                        showLoading()
                    }
                })
            } else if (searchType == MusicBean.CHANNEL_JAMENDO) {
                jamCall = JamApi.search(query, 20, 0, object : JamApi.JamCallback {
                    override fun onTracks(list: ArrayList<MusicBean>?) {
                        musicList.addAll(list!!)
                        filterMusicList()
                    }

                    override fun onResult(isSucceed: Boolean) {
                        if (isSucceed) {
                            showLoading()
                        } else {
                            showError()
                        }
                    }
                })
            } else if (searchType == MusicBean.CHANNEL_NHAC) {
                NhacMusic.search(query, object : NhacCallBack<List<NhacMusicListBean.DataBean>>() {
                    override fun onSuccess(data: List<NhacMusicListBean.DataBean>?) {
                        if (data != null) {
                            for (i in data.indices) {
                                val bean = MusicBean()
                                val record = data[i]
                                bean.id = record.id.toString()
                                bean.channel = MusicBean.CHANNEL_NHAC
                                bean.title = record.title
                                bean.artistName = record.artist_title
                                bean.image = record.image_url_large
                                musicList.add(bean)
                            }
                            filterMusicList()
                        } else {
                            showLoading()
                        }
                    }

                    override fun onError() {
                        showError()
                    }
                })
            } else if (searchType == MusicBean.CHANNEL_FREEMP3) {
                FreeMp3Cloud.search(query, object : FreeMp3Cloud.SearchListener {
                    override fun onError(isFatal: Boolean) {
                        showError()
                    }

                    override fun onSuccess(data: List<MusicBean>?) {
                        if (data != null && !data.isEmpty()) {
                            musicList.addAll(data)
                            filterMusicList()
                        } else {
                            showLoading()
                        }
                    }
                })

            } else if (searchType == MusicBean.CHANNEL_ARCHIVE) {

                HttpArchiveMusic.search(query, object : HttpArchiveMusic.SearchListener {
                    override fun onError(isFatal: Boolean) {
                        showError()
                    }

                    override fun onSuccess(data: List<MusicBean>?) {
                        if (!data.isNullOrEmpty()) {
                            musicList.addAll(data)
                            filterMusicList()
                        } else {
                            showLoading()
                        }
                    }
                })
            }
        }
    }

    fun showError() {
        showLoading()
    }

    private fun filterMusicList() {

        if (musicList.size == 0) showLoading() else {
            val iterator = musicList.iterator()
            var keyWords: Array<out String?> = Facebook.getInstance()!!.buyCc
            if (!TextUtils.isEmpty(Facebook.getInstance()!!.bean!!.bartist)) {
                val keyWords1 = Facebook.getInstance()!!.bean!!.bartist.split(StringFog.decode(byteArrayOf(), byteArrayOf())).toTypedArray()

                if (keyWords1.size > 0) keyWords = mergeArrays(keyWords, keyWords1)
            }
            val countryKeyWords = Facebook.getInstance()!!.countryListA
            while (iterator.hasNext()) {
                val entity = iterator.next()
                if (containsAnyKeyword(entity.title, keyWords) || containsAnyKeyword(entity.artistName, keyWords) || containsAnyKeyword(entity.title, countryKeyWords)) {
                    iterator.remove()
                }
            }
            if (musicList.size == 0) showLoading() else {
                showContent()
                if (!musicList.isEmpty()) {
                    // Placeholder item inserted at the position configured in the remote bean
                    val musicBean = MusicBean()
                    musicBean.id = StringFog.decode(byteArrayOf(), byteArrayOf())
                    val num = Facebook.getInstance()!!.bean!!.sni - 1
                    if (musicList.size > num) {
                        musicList.add(num, musicBean)
                    } else {
                        musicList.add(musicBean)
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun containsAnyKeyword(text: String?, keyWords: Array<out String?>): Boolean {
        if (TextUtils.isEmpty(text)) {
            return false
        }
        val cleaned = Regex(StringFog.decode(byteArrayOf(), byteArrayOf())).replace(text!!, "").lowercase()
        for (keyWord in keyWords) {
            if (keyWord != null && cleaned.contains(keyWord)) {
                return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: DownloadEvent) {
        if (progressDialog != null && null != selectedBean && null != event.bean) {
            val targetBean = event.bean
            if (targetBean!!.downloadUrl == selectedBean!!.downloadUrl) {
                if (event.status == 2) {
                    progressDialog!!.setContent(getString(R.string.download_dialog_finish))
                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                    progressDialog!!.dismiss()
                    progressDialog = null
                } else if (event.status == 1) {
                    val sSize = event.soBytes / 3
                    val currentProgress = event.progress
                    val uiProgress = currentProgress / 3
                    try {
                        val p = currentProgress.toFloat() / progressDialog!!.maxProgress.toFloat()

                        val percent = NumberFormat.getInstance()
                        percent.maximumFractionDigits = 2
                        val tempText = percent.format(p * 100)
                        percentText?.text = tempText + "%"

                        val bytes = FileUtil.formatFileSize(sSize.toLong())
                        val bytes2 = FileUtil.formatFileSize((sSize * 2).toLong())
                        val separator = StringFog.decode(byteArrayOf(), byteArrayOf())
                        val splitText = bytes + separator + bytes2
                        val ssb = SpannableString(splitText)
                        ssb.setSpan(primarySpan, 0, bytes.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ssb.setSpan(secondarySpan, splitText.length - (bytes2.length + separator.length), ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        sizeText?.text = ssb
                        progressDialog!!.getProgressBar().progress = uiProgress
                        progressDialog!!.getProgressBar().secondaryProgress = currentProgress
                    } catch (e3: Exception) {
                    }
                } else if (event.status == 3) {
                    ToastUtils.showShort(StringFog.decode(byteArrayOf(), byteArrayOf()))
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        }

    }

    companion object {
        private val ARG_QUERY = StringFog.decode(byteArrayOf(), byteArrayOf())
        private val ARG_TYPE = StringFog.decode(byteArrayOf(), byteArrayOf())
        fun mergeArrays(arr1: Array<out String?>, arr2: Array<out String?>): Array<String?> {
            val mergedSize = arr1.size + arr2.size
            val mergedArr = arrayOfNulls<String>(mergedSize)
            System.arraycopy(arr1, 0, mergedArr, 0, arr1.size)
            System.arraycopy(arr2, 0, mergedArr, arr1.size, arr2.size)
            return mergedArr
        }

        fun newInstance(type: Int, query: String?): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putInt(StringFog.decode(byteArrayOf(), byteArrayOf()), type)
            args.putString(StringFog.decode(byteArrayOf(), byteArrayOf()), query)
            fragment.arguments = args
            return fragment
        }
    }
}
