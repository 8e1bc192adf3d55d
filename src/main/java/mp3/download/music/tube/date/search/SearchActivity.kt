/*
 * Shows search results for one query as tabbed pages, one SearchFragment per music channel. start
 * puts the query into an Intent extra, restoreState reads it back, and onFirstResume uses it for
 * the title, may show a promotional icon, then calls loadFragments and setupTabs in that order.
 * Which channels appear depends on flags from MusicApp, the Facebook singleton's bean and
 * MainActivity.sharedIndex. The fragments and titles lists are filled by loadFragments and then
 * read by the pager adapter and by setupTabs.
 */
package mp3.download.music.tube.date.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import base.util.AppUtil
import com.android.support.RecommendManager
import com.android.support.link.Facebook
import com.android.support.referrer.GeneralReferrer
import com.android.support.referrer.ReferrerItem
import com.android.support.referrer.ReferrerStream
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import java.util.Random
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.MusicApp
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.MainActivity
import mp3.download.music.tube.date.util.SendUtils
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R

class SearchActivity : BaseActivity() {

    companion object {
        private val EXTRA_QUERY_KEY = StringFog.decode(byteArrayOf(), byteArrayOf())

        /**
         * Launches this screen with the query as an extra; a null query is stored as it is.
         */
        fun start(context: Context, query: String?) {
            val starter = Intent(context, SearchActivity::class.java)
            starter.putExtra(EXTRA_QUERY_KEY, query)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application.
            if (context !is Activity) {
                starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(starter)
        }
    }

    /**
     * Set from the launching Intent in restoreState; may be null, and is passed unchanged to every
     * SearchFragment and appended to the title.
     */
    private var query: String? = null
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var pagerAdapter: androidx.fragment.app.FragmentPagerAdapter
    /**
     * Kept in step with titles: titles[i] names the page fragments[i], and loadFragments clears
     * and refills both.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The query is read from the Intent rather than from savedInstanceState, so it comes back
        // whenever the activity is recreated from the same Intent.
        query = intent.getStringExtra(EXTRA_QUERY_KEY)
    }

    override fun onDestroy() {
        super.onDestroy()
        FbEvent.logStringEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()))
        // The application instance is passed because this activity is being destroyed.
        RecommendManager.getInstance().showRecommend(MusicApp.getInstance())
    }

    /**
     * showError runs first, then the title and icon are set up. loadFragments must come before
     * setupTabs, which reads fragments.size and needs the adapter already attached.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        showError()
        title = StringFog.decode(byteArrayOf(), byteArrayOf()) + this.query
        // The icon is shown only when a referrer stream exists, its general entry is present and
        // not invalid, and ads are disabled; every other branch hides it.
        val imageView: ImageView? = stateImage
        if (imageView != null) {
            val referrerStream: ReferrerStream? = Facebook.getInstance()!!.bean!!.referrer
            if (referrerStream != null && referrerStream.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf())) != null) {
                val referrer1Item: GeneralReferrer = referrerStream.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf()))!!
                if (!referrer1Item.isInvalid) {

                    if (!MusicApp.getInstance()!!.adEnabled) {
                        // show a random valid referrer icon that opens its target when tapped
                        imageView.visibility = View.VISIBLE
                        val referrerItems = referrerStream.getGeneral(StringFog.decode(
                                byteArrayOf(),
                                byteArrayOf()))!!
                        val validItems = referrerItems.validItems
                        val random = Random()
                        // Picks one valid item at random; with three valid items, nextInt(3) gives
                        // index 0, 1 or 2.
                        val item: ReferrerItem = validItems[random.nextInt(validItems.size)]
                        Picasso.get().load(item.icon).into(imageView)
                        // A tap hides the icon and logs an event. It then opens webappurl when
                        // that is non-empty, and otherwise opens the item's package through
                        // SendUtils.
                        imageView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                imageView?.visibility = View.GONE
                                FbEvent.logMessageEvent(StringFog.decode(
                                        byteArrayOf(),
                                        byteArrayOf()))

                                if (TextUtils.isEmpty(item.webappurl)) {
                                    val pkg = item.getPkg(true)
                                    SendUtils.openUrlInApp(this@SearchActivity, pkg)
                                } else {
                                    AppUtil.openUrl(this@SearchActivity, item.webappurl!!)
                                }
                            }
                        })
                    } else {
                        imageView.visibility = View.GONE
                    }
                } else {
                    imageView.visibility = View.GONE
                }
            } else {
                imageView.visibility = View.GONE
            }
        }
        loadFragments()
        setupTabs()
    }

    override fun initViews() {
        super.initViews()
        FbEvent.logPlainEvent()
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewpager)
    }

    override fun getLayoutId(): Int = R.layout.activity_ok

    /**
     * Each branch below ends with the JAMENDO page. For example, with ads disabled, bean.isAd
     * false, isNHAC and isARCHIVE true and the other flags false, the pages are NHAC, ARCHIVE,
     * JAMENDO.
     */
    private fun loadFragments() {
        titles.clear()
        fragments.clear()

        // With ads enabled only the JAMENDO page is used.
        if (MusicApp.getInstance()!!.adEnabled) {
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_JAMENDO, query))
        } else {
            if (Facebook.getInstance()!!.bean!!.isAd) {
                if (Facebook.getInstance()!!.bean!!.isYT)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_YT, query))
                if (Facebook.getInstance()!!.bean!!.isNHAC)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_NHAC, query))
                if (Facebook.getInstance()!!.bean!!.isFREEMP3)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_FREEMP3, query))
                if (Facebook.getInstance()!!.bean!!.isARCHIVE)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_ARCHIVE, query))
                fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_JAMENDO, query))
            } else {
                // When isAd is false, the YT page also needs isVersionAtLeast131.
                if (Facebook.getInstance()!!.isVersionAtLeast131) {
                    if (Facebook.getInstance()!!.bean!!.isYT)
                        fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_YT, query))
                }
                if (Facebook.getInstance()!!.bean!!.isNHAC)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_NHAC, query))
                if (Facebook.getInstance()!!.bean!!.isFREEMP3)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_FREEMP3, query))
                if (Facebook.getInstance()!!.bean!!.isARCHIVE)
                    fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_ARCHIVE, query))
                fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_JAMENDO, query))
            }

        }
        // A sharedIndex of 10 replaces whatever was chosen above with all five channels in a fixed
        // order.
        if (MainActivity.sharedIndex == 10) {
            fragments.clear()
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_YT, query))
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_NHAC, query))
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_FREEMP3, query))
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_ARCHIVE, query))
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_JAMENDO, query))
        }

        if (fragments.isEmpty()) {
            fragments.add(SearchFragment.newInstance(MusicBean.CHANNEL_JAMENDO, query))
        }

        // page titles are numbered from 1
        for (i in 0 until fragments.size) {
            // Every title uses the same decoded prefix, so three pages get that prefix followed by
            // 1, 2 and 3.
            titles.add(StringFog.decode(byteArrayOf(), byteArrayOf()) + (i + 1))
        }
        // The adapter reads the shared lists directly, so they must not change after it is
        // attached unless the adapter is notified.
        pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        // The limit equals the page count, so no channel's fragment is torn down while swiping;
        // with five pages it is 5.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = pagerAdapter

    }

    private fun setupTabs() {
        // Up to four tabs share the width; five pages, as in the sharedIndex 10 case, switch to
        // scrolling tabs.
        if (fragments.size <= 4) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        ViewCompat.setElevation(tabLayout, 10f)
        // setupWithViewPager builds one tab per page from getPageTitle, so the adapter has to be
        // set before this call.
        tabLayout.setupWithViewPager(viewPager)
    }
}
