/*
 * Runs the app's main screen, where four icon tabs drive a four-page ViewPager, and starts ad
 * loading, an update check and event-bus reactions. On its first creation in the process, if the
 * config bean's loadad flag is set, it shows an empty state while an open interstitial loads. It
 * then shows content when that ad loads or after 4 s, whichever comes first. The companion keeps
 * resumed and destroyed flags and the live instance, which shouldSkipSplash and other callers
 * read. Sticky main-thread subscribers react to config JSON arriving, download events and
 * play-page requests.
 */
package mp3.download.music.tube.date.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import base.util.PermissionUtils
import com.android.support.RecommendManager
import com.android.support.link.Facebook
import com.android.support.link.FacebookBean
import com.android.support.link.Udialog
import com.android.support.link.Utils
import com.android.support.maxad.MaxBackInterstitial
import com.android.support.maxad.MaxOpenAd
import com.android.support.maxad.MaxOpenInterstitial
import com.android.support.maxad.MaxRewarded
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.MyViewPagerAdapter
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.http.HttpManager
import mp3.download.music.tube.date.http.jam.JamUp
import mp3.download.music.tube.date.popup.FloatWindowUtils
import mp3.download.music.tube.date.z.DownloadEvent
import mp3.download.music.tube.date.z.JsonEvent
import mp3.download.music.tube.date.z.PlayPageEvent
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rate.RateManager
import rate.RatingActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity() {
    /**
     * Tab icons in page order: a view's index in this list is the page it selects, so the order of
     * the adds in initViews must match the adapter's pages.
     */
    var tabViews: MutableList<View> = ArrayList<View>()
    /**
     * When the open interstitial loads, this reveals the content, then shows the ad only if it is
     * ready and detaches itself so a later load cannot show it again; if the ad is not ready, the
     * listener stays attached.
     */
    private val adLoadedListener: MaxOpenInterstitial.AdLoadedListener = object : MaxOpenInterstitial.AdLoadedListener {
        override fun onAdLoaded() {
            this@MainActivity.showContent()
            if (MaxOpenInterstitial.instance.isAdReady) {
                MaxOpenInterstitial.instance.showInterstitial()
                MaxOpenInterstitial.instance.setAdLoadedListener(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.requestPermission(this, 10001)
        // resumed lives in the companion and is set by onFirstResume, so this ad flow runs only
        // while no MainActivity has resumed in this process, not on later recreation. Any
        // exception, including a null config bean hit by !!, silently skips the flow.
        if (!resumed) {
            try {
                val bean = Facebook.getInstance()!!.bean!!
                if (bean.loadad) {
                    titleText = StringFog.decode(byteArrayOf(), byteArrayOf())
                    showEmpty()
                    MaxOpenInterstitial.instance.setAdLoadedListener(adLoadedListener)
                    MaxOpenInterstitial.instance.loadInterstitial(this)
                    // Fallback so the screen never stays empty: content appears after 4 s even if
                    // the ad never loads, and showContent may run twice, once here and once from
                    // the listener.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable { this@MainActivity.showContent() }, 4000)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        // Clears instance only if it still points to this activity, so a newer instance that
        // registered itself first keeps its reference.
        if (instance === this) instance = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    fun showUpdateDialog(bean: FacebookBean) {
        // No update dialog at all while ads are enabled app-wide.
        if (MusicApp.getInstance()!!.adEnabled) {
            return
        }
        // No dialog when the advertised version is not above 131
        if (bean.uv > 0 && 131 >= bean.uv) {
            return
        }
        // A uv of 0 or less bypasses the version test above, so the dialog shows: uv 0 shows it,
        // uv 131 does not, uv 132 does. Errors while building or showing the dialog are swallowed.
        try {
            val udialog = Udialog(this)
            udialog.configure(bean.isForce, bean.app, bean.content!!)
            if (!udialog.isShowing()) {
                udialog.show()
            }
        } catch (ignored: Throwable) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: JsonEvent?) {
        // The event's content is not used; the dialog is driven by the current config bean, and a
        // sticky event posted before registration still triggers it.
        val bean = Facebook.getInstance()!!.bean!!
        showUpdateDialog(bean)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 10001) {
            if (grantResults.size > 0) {
                val result = grantResults[0]
            }
        }
    }

    var retryCount = 0
    /**
     * Starts the update check, then marks the screen as resumed and not destroyed, the state that
     * shouldSkipSplash reports.
     */
    override fun onFirstResume() {
        checkForUpdate()
        resumed = true
        destroyed = false
    }

    private fun checkForUpdate() {
        // The whole check, including retries, is skipped when a proxy is detected.
        if (MusicApp.getInstance()!!.hasProxy()) {
            return
        }
        HttpManager.createJamendoNewService().update().enqueue(object : Callback<List<JamUp?>?> {
            override fun onResponse(call: Call<List<JamUp?>?>, response: Response<List<JamUp?>?>) {
                if (response.isSuccessful() && response.body() != null) {
                    // A successful response resets the retry budget, and only the first entry's
                    // recommended version is stored on the bean and persisted.
                    retryCount = 0
                    val ups = response.body()
                    if (ups != null && ups.size > 0) {
                        Facebook.getInstance()!!.bean!!.appVersion = ups[0]!!.getRecommendedVersion()
                        Utils.saveBean(Facebook.getInstance()!!.bean)
                    }
                }
            }

            override fun onFailure(call: Call<List<JamUp?>?>, t: Throwable) {
                // Retry up to three times, 1.5 s apart
                if (retryCount < 3) {
                    // The counter rises only when the delayed retry actually runs, so failures at
                    // counts 0, 1 and 2 each schedule another attempt and a failure at count 3
                    // ends the chain.
                    Handler(Looper.getMainLooper()).postDelayed({
                        retryCount++
                        checkForUpdate()
                    }, 1500L)
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        // Sets the companion instance as soon as the views are being built.
        instance = this
        Facebook.getInstance()!!.postDealStart()
        // Preloads rewarded, back-interstitial and app-open ads 5 s after view setup, only when
        // the config flag allows it; errors are ignored.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            try {
                val bean = Facebook.getInstance()!!.bean!!
                if (bean.loadad) {
                    MaxRewarded.getInstance().loadAd(this@MainActivity)
                    MaxBackInterstitial.getInstance().loadInterstitial(this@MainActivity)
                    MaxOpenAd.instance.loadAd(this@MainActivity)
                }
            } catch (ignored: Exception) {
            }
        }, 5000L)
        val genreIv = findViewById<ImageView>(R.id.genre_iv)
        val searchIv = findViewById<ImageView>(R.id.search_iv)
        val downloadIv = findViewById<ImageView>(R.id.download_iv)
        val localIv = findViewById<ImageView>(R.id.local_iv)
        tabViews.add(genreIv)
        tabViews.add(searchIv)
        tabViews.add(downloadIv)
        tabViews.add(localIv)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // Four pages with an offscreen limit of 4 keep every page alive, so switching tabs does
        // not rebuild them.
        viewPager.setAdapter(MyViewPagerAdapter(supportFragmentManager, 4))
        viewPager.setOffscreenPageLimit(4)
        // Starts on page 1, and tabViews[1] is marked selected by hand below because the page
        // listener is only added afterwards.
        viewPager.setCurrentItem(1)
        val onClickListener = View.OnClickListener { view ->
            val index: Int = tabViews.indexOf(view)
            viewPager.setCurrentItem(index, true)
        }
        for (i in tabViews.indices) {
            tabViews[i].setOnClickListener(onClickListener)
        }
        tabViews[1].setSelected(true)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffSetPx: Int) {
            }

            override fun onPageSelected(position: Int) {
                for (i in tabViews.indices) {
                    val view = tabViews[i]
                    // Exactly one icon ends up selected: the one whose index equals the new page.
                    view.isSelected = i == position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        FbEvent.logFacebookId()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(downloadEvent: DownloadEvent) {
        // Status 2 with a bean leads to a post-download prompt: rating if
        // RatingActivity.shouldRate allows it, otherwise the back interstitial, and if that does
        // not show, a recommendation. Each ad branch logs a different event.
        if (downloadEvent.status == 2) {
            val bean = downloadEvent.bean ?: return
            if (RatingActivity.shouldRate(this)) {
                RateManager.getInstance()!!.showRating(MusicApp.getInstance())
            } else {
                if (MaxBackInterstitial.getInstance().showInterstitial()) {
                    FbEvent.logPrefixedEvent(StringFog.decode(byteArrayOf(), byteArrayOf()))
                } else {
                    FbEvent.logStringEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()))
                    RecommendManager.getInstance().showRecommend(this@MainActivity)
                }
            }
        } else if (downloadEvent.status == 3) {
            val bean = downloadEvent.bean
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayPageEvent?) {
        // Any PlayPageEvent, even null, opens the floating window.
        FloatWindowUtils.show(this)
    }

    companion object {
        var sharedIndex = 0
        var resumed = false
            private set
        var destroyed = false
            private set
        var instance: MainActivity? = null
            private set

        /** The main screen is already up (and not destroyed): no splash again. */
        fun shouldSkipSplash(): Boolean = resumed && !destroyed
        fun start(context: Context?) {
            val intent = Intent(context, MainActivity::class.java)
            // A context that is not an Activity has no task to start into, so NEW_TASK is added; a
            // null context throws at the !! below.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context!!.startActivity(intent)
        }
    }
}
