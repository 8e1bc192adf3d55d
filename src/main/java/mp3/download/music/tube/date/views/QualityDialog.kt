/*
 * Shows a dialog with three quality options and an optional promoted link, and reports the user's
 * choice through OnSelectListner. initView binds the views, registers with EventBus, and locks the
 * options when a rewarded ad is ready, the bean's loadad flag is set, and the download count is
 * zero or below. While the options are locked, tapping any of them plays the rewarded ad instead
 * of selecting it. A RewardEvent delivered on the main thread lifts the lock. The promoted block
 * is filled from the bean's referrer player_tube entry, and its target is kept in url. setTitle
 * must be called before the view is built, because title is read only in initView.
 */
package mp3.download.music.tube.date.views

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.widget.BaseDialogFragment
import com.android.support.link.Facebook
import com.android.support.maxad.MaxRewarded
import com.squareup.picasso.Picasso
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.util.DownloadCountUtil
import mp3.download.music.tube.date.z.RewardEvent
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QualityDialog : BaseDialogFragment() {
    private var title: String? = null
    private var listener: OnSelectListner? = null
    private var titleTv: TextView? = null
    private var adHintTv: TextView? = null
    private var commonHint1Tv: TextView? = null
    private var commonHint2Tv: TextView? = null
    private var commonHint3Tv: TextView? = null
    /**
     * Set only by initView when the gating conditions hold, and cleared only by unLock;
     * onOptionClick reads it on every tap.
     */
    private var locked = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The promoted link's target: the webapp URL when it is non-empty, otherwise getPkg(true). It
     * keeps its initial value when no referrer entry is filled in.
     */
    var url = ""
        private set

    fun setListener(listener: OnSelectListner?) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Expects a non-null root from the base class. The hint views must be bound here before unLock
     * can touch them.
     */
    override fun initView(root: View?) {
        titleTv = root!!.findViewById(R.id.title_tv)
        adHintTv = root.findViewById(R.id.adhint_tv)
        commonHint1Tv = root.findViewById(R.id.common1_hint_tv)
        commonHint2Tv = root.findViewById(R.id.common2_hint_tv)
        commonHint3Tv = root.findViewById(R.id.common3_hint_tv)

        root.findViewById<View>(R.id.common1_ll).setOnClickListener { v -> onOptionClick(v) }
        root.findViewById<View>(R.id.common2_ll).setOnClickListener { v -> onOptionClick(v) }
        root.findViewById<View>(R.id.common3_ll).setOnClickListener { v -> onOptionClick(v) }
        // Pairs with the unregister in onDestroy; without this registration unLock never receives
        // a RewardEvent.
        EventBus.getDefault().register(this)
        if (!TextUtils.isEmpty(title)) {
            titleTv!!.text = title
        }
        // Quality options stay locked until a rewarded ad has been watched
        if (MaxRewarded.getInstance().isReady && Facebook.instance!!.bean!!.loadad
            && DownloadCountUtil.getDownloadCount() <= 0
        ) {
            locked = true
            adHintTv!!.visibility = View.VISIBLE
            adHintTv!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
            adHintTv!!.setTextColor(resources.getColor(R.color.yellow))
            commonHint3Tv!!.visibility = View.VISIBLE
            commonHint3Tv!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
            commonHint3Tv!!.setTextColor(resources.getColor(R.color.yellow))
            commonHint2Tv!!.visibility = View.VISIBLE
            commonHint2Tv!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
            commonHint2Tv!!.setTextColor(resources.getColor(R.color.yellow))
            commonHint1Tv!!.visibility = View.VISIBLE
            commonHint1Tv!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
            commonHint1Tv!!.setTextColor(resources.getColor(R.color.yellow))
        } else {
            // In the unlocked case every hint is hidden, so no option shows the ad marker.
            adHintTv!!.visibility = View.GONE
            commonHint3Tv!!.visibility = View.GONE
            commonHint2Tv!!.visibility = View.GONE
            commonHint1Tv!!.visibility = View.GONE
        }
        val adLayout = root.findViewById<View>(R.id.ad_layout)
        // Forwards whatever url holds at tap time and leaves the dialog open.
        adLayout.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onLinkSelected(url)
            }
        }
        val iconImage = root.findViewById<ImageView>(R.id.icon_image)
        val adTitle = root.findViewById<TextView>(R.id.ad_title)
        val adSubmitTitle = root.findViewById<TextView>(R.id.ad_submit_title)
        val adImage = root.findViewById<ImageView>(R.id.ad_image)
        val adItemLayout = root.findViewById<View>(R.id.ad_item_layout)
        if (Facebook.instance != null && Facebook.instance!!.bean != null) {
            val referrerStream = Facebook.instance!!.bean!!.referrer
            if (referrerStream != null && referrerStream.player_tube != null) {
                val baseReferrer = referrerStream.player_tube
                // The layout is made visible before its content is checked, so it stays visible
                // even if the early return below is taken.
                adLayout.visibility = View.VISIBLE
                val title = baseReferrer!!.title
                val subtitle = baseReferrer.subtitle
                val iconUrl = baseReferrer.icon
                val imgUrl = baseReferrer.poster
                // With no title, icon or poster, initView returns here and url is never assigned.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(imgUrl)) {
                    return
                }
                // The icon-and-text layout wins when both title and icon exist; the poster is used
                // only when one of them is missing.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(iconUrl)) {
                    adItemLayout.visibility = View.VISIBLE
                    Picasso.get().load(iconUrl).into(iconImage)
                    adTitle.text = title
                    adSubmitTitle.text = subtitle
                } else if (!TextUtils.isEmpty(imgUrl)) {
                    adImage.visibility = View.VISIBLE
                    Picasso.get().load(imgUrl).into(adImage)
                }
                url = if (TextUtils.isEmpty(baseReferrer.getWebappurl())) {
                    baseReferrer.getPkg(true)
                } else {
                    baseReferrer.getWebappurl()!!
                }
            }
        }
    }

    /**
     * Maps the three option rows to qualities 1, 2 and 3. When locked, the ad is shown and the
     * dialog stays open. When unlocked, the quality is reported and the dialog dismissed, even if
     * no listener is set.
     */
    fun onOptionClick(view: View) {
        when (view.id) {
            R.id.common1_ll -> {
                if (locked) {
                    showRewardedAd()
                } else {
                    if (listener != null) {
                        listener!!.onQualitySelected(1)
                    }
                    dismiss()
                }
            }
            R.id.common2_ll -> {
                if (locked) {
                    showRewardedAd()
                } else {
                    if (listener != null) {
                        listener!!.onQualitySelected(2)
                    }
                    dismiss()
                }
            }
            R.id.common3_ll -> {
                if (locked) {
                    showRewardedAd()
                } else {
                    if (listener != null) {
                        listener!!.onQualitySelected(3)
                    }
                    dismiss()
                }
            }
        }
    }

    private fun showRewardedAd() {
        MaxRewarded.getInstance().showAd()
    }

    override val layoutId: Int
        get() = R.layout.dialog_quality

    /**
     * Unregistering here stops RewardEvent delivery to a destroyed dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLock(event: RewardEvent) {
        if (commonHint3Tv != null) {
            locked = false
            adHintTv!!.text = StringFog.decode(byteArrayOf(), byteArrayOf())
            adHintTv!!.setTextColor(resources.getColor(R.color.liang))
            commonHint1Tv!!.visibility = View.GONE
            commonHint2Tv!!.visibility = View.GONE
            commonHint3Tv!!.visibility = View.GONE
        }
    }

    /**
     * onQualitySelected receives 1 to 3 from onOptionClick; onLinkSelected receives the current
     * url.
     */
    interface OnSelectListner {
        fun onQualitySelected(quality: Int)
        fun onLinkSelected(url: String?)
    }

}
