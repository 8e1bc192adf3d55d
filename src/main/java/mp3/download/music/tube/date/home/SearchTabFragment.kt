/*
 * Runs the home search tab, which holds a search box, a row of preset tag chips, a referrer image
 * ad with a banner, and a native ad slot. Text typed and sent with the search button or the
 * keyboard's search action goes to SearchActivity, and so does the text of a tapped tag; empty
 * text shows a toast instead. Each resume rebuilds the referrer image and banner from the Facebook
 * singleton's bean, or hides them both. The banner is started and paused only while ad_layout is
 * visible. showAd fills the native slot when the bean's loadad flag is set, and is called from
 * first resume, every resume, becoming visible, and each NavtiveEvent.
 */
package mp3.download.music.tube.date.home

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment
import base.util.AppUtil

import com.android.support.link.Facebook
import com.android.support.maxad.MaxMrec
import com.android.support.referrer.ReferrerItem
import com.android.support.referrer.ReferrerStream
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso
import com.zhouwei.mzbanner.MZBannerView

import java.util.Random

import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.adapter.BannerReferrerItemHolder
import mp3.download.music.tube.date.search.SearchActivity
import mp3.download.music.tube.date.util.SendUtils
import mp3.download.music.tube.date.util.ToastUtils
import mp3.download.music.tube.date.z.NavtiveEvent

import music.mp3.downloader.tube.play.download.musica.sounds.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchTabFragment : BaseFragment() {

    /**
     * Shows the icon of one randomly chosen referrer item; showReferrerAd returns early when this
     * view was never bound.
     */
    var adImg: ImageView? = null
    private var shareIv: ImageView? = null
    private var nativeAdContainer: FrameLayout? = null
    var searchEt: EditText? = null
    var searchTv: TextView? = null
    private var tagView: RecyclerView? = null


    private var banner: MZBannerView<ReferrerItem>? = null
    private var ad_layout: FrameLayout? = null

    /**
     * Tag texts read directly by TagAdapter; filled in onFirstResume.
     */
    private val tags = mutableListOf<String>()
    override fun initViews(view: View?) {
        super.initViews(view)
        // Later methods dereference these fields with !!, so they must be bound here before those
        // methods run.
        adImg = view!!.findViewById(R.id.gifAd)
        shareIv = view.findViewById(R.id.shareIv)
        nativeAdContainer = view.findViewById(R.id.native_ad_container)


        searchEt = view.findViewById(R.id.search_et)
        searchTv = view.findViewById(R.id.search_tv)

        tagView = view.findViewById(R.id.tagView)

        banner = view.findViewById(R.id.banner)
        banner!!.setCanLoop(true)
        ad_layout = view.findViewById(R.id.ad_layout)

        // Tag taps call performClick on this view, so every search path except the keyboard action
        // goes through performSearch.
        searchTv!!.setOnClickListener {
            performSearch()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tab_fragment_search
    }

    override fun initData() {
        super.initData()

        // Only IME_ACTION_SEARCH is handled. Returning false leaves the action unconsumed, so the
        // editor's default handling still runs.
        searchEt!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content = searchEt!!.text.toString()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLong(StringFog.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    SearchActivity.start(
                        activity!!, content
                    )
                }
            }
            false
        }
        )
        // Flexbox wraps the tag chips onto as many lines as needed; the adapter is attached later
        // in onFirstResume.
        tagView!!.layoutManager = FlexboxLayoutManager(context)

    }

    override fun onResume() {
        super.onResume()
        // Restarts the banner only when it was left showing, mirroring the pause in onPause.
        if (ad_layout != null && ad_layout!!.visibility == View.VISIBLE) {
            banner!!.start()
        }
        // Runs on every resume, so a new random referrer is picked each time.
        try {
            showReferrerAd()

        } catch (e: Exception) {
            // the referrer ad is optional, a failure only leaves it out
        }
        showAd()
    }


    private fun showReferrerAd() {
        if (adImg == null) {
            return
        }
        val facebook: Facebook = Facebook.getInstance()!!
        val rds: ReferrerStream? = facebook.bean!!.referrer
        // If either the stream or the group under the looked-up key is missing, the image and
        // banner are both hidden.
        if (rds == null || rds.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf())) == null) {
            adImg!!.visibility = View.GONE
            ad_layout!!.visibility = View.GONE
            return
        }
        val general = rds.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf()))!!
        // The ad also stays hidden when the group is flagged invalid or when the app's adEnabled
        // flag is true.
        if (general.isInvalid || MusicApp.getInstance()!!.adEnabled) {
            adImg!!.visibility = View.GONE
            ad_layout!!.visibility = View.GONE
            return
        }
        adImg!!.visibility = View.VISIBLE
        ad_layout!!.visibility = View.VISIBLE
        val general1 = rds.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf()))!!

        // If validItems is empty, nextInt(0) throws IllegalArgumentException, which the catch in
        // onResume absorbs. With 4 items, the index is 0 to 3.
        val originalItems = general1.validItems
        // one random referrer is shown as the image ad
        val item: ReferrerItem = originalItems[Random().nextInt(originalItems.size)]

        Picasso.get().load(item.icon).into(adImg)
        // A tap hides the image and logs an event. It then opens the item's web app URL if one is
        // set, and otherwise opens the item's package through SendUtils.
        adImg!!.setOnClickListener { v ->
            if (adImg != null) adImg?.setVisibility(View.GONE)
            FbEvent.logMessageEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
            if (TextUtils.isEmpty(item.getWebappurl())) {
                SendUtils.openUrlInApp(activity, item.getPkg(true))
            } else {
                if (context != null) {
                    item.getWebappurl()?.let { AppUtil.openUrl(context!!, it) }
                }
            }
        }
        // The banner pages through every valid item, and its click handler uses the page position
        // to index the same list.
        banner!!.let {
            it.setBannerPageClickListener({ view: View?, position: Int ->
                if (originalItems != null && originalItems.isNotEmpty()) {
                    val item = originalItems[position]
                    if (!TextUtils.isEmpty(item.getWebappurl())) {
                        AppUtil.openUrl(context!!, item.getWebappurl()!!)
                    } else {
                        SendUtils.openUrlInApp(context, item.getPkg(true))
                    }
                }
            })
            it.setPages(originalItems, { BannerReferrerItemHolder() })
            it.setIndicatorVisible(false)
            // Starts paging right away, independent of the visibility check in onResume.
            it.start()
        }
    }

    /**
     * Shares the empty-text toast with the keyboard path; otherwise opens SearchActivity with the
     * raw text.
     */
    fun performSearch() {
        val content = searchEt!!.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong(StringFog.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        SearchActivity.start(activity!!, content)
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When a pager tab becomes visible, the native ad slot is refilled.
        if (isVisibleToUser) {
            showAd()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Clearing first keeps a repeated call from duplicating the 16 tags added below.
        tags.clear()
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        tags.add(StringFog.decode(byteArrayOf(), byteArrayOf()))
        // The adapter is set only after the list is filled, and it reads the list at bind time.
        tagView!!.adapter = TagAdapter()
        shareIv?.setOnClickListener {
            // The shared text is a decoded prefix followed by the app's package name.
            SendUtils.shareText(activity, StringFog.decode(byteArrayOf(), byteArrayOf()) + activity!!.packageName)
        }
        showAd()
    }

    private fun showAd() {
        try {
            // Does nothing when the container view is absent. Any Throwable from the ad loading is
            // printed, so none reaches the lifecycle callers.
            nativeAdContainer?.run {
                val facebook = Facebook.getInstance()!!
                if (facebook.bean!!.loadad) {
                    MaxMrec.instance.loadAdInto(activity, this)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Being sticky, the last posted NavtiveEvent is also delivered when the fragment registers.
     * Delivery happens on the main thread, so showAd touches views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: NavtiveEvent) {
        showAd()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only a banner that is showing, pairing with the start in onResume.
        if (ad_layout != null && ad_layout!!.visibility == View.VISIBLE) {
            banner!!.pause()
        }

    }

    companion object {
        fun newInstance(): SearchTabFragment {
            return SearchTabFragment()
        }
    }

    private inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagAdapter.TagHolder {
            return TagHolder(layoutInflater.inflate(R.layout.tag_item_layout, parent, false))
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            holder.textView.text = tags[position]
        }

        override fun getItemCount(): Int {
            return tags.size
        }

        /**
         * A tapped chip copies its text into searchEt and clicks searchTv, so it follows the same
         * empty check and launch as typed searches.
         */
        inner class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var textView: TextView

            init {
                textView = itemView.findViewById(R.id.tv)
                itemView.setOnClickListener {
                    searchEt!!.setText(textView.text)
                    searchTv!!.performClick()
                }
            }
        }

    }

}
