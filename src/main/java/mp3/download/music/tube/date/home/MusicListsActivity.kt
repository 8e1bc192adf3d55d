/*
 * Shows a list of tracks for one genre, or for a search title, given in the launch intent.
 * restoreState reads the extras, and initViews binds a VideoAdapter over the activity's musicList.
 * onFirstResume then starts the first load through JamApi. Each page of tracks that arrives is
 * appended to musicList and advances offset by 20, the page size requested. The pending call is
 * kept so that a new load or onDestroy can cancel it.
 */
package mp3.download.music.tube.date.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.adapter.VideoAdapter
import mp3.download.music.tube.date.http.jam.JamApi
import mp3.download.music.tube.date.http.jam.JamTrack
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R
import retrofit2.Call

class MusicListsActivity : BaseActivity() {
    var recyclerView: RecyclerView? = null
    private var adapter: VideoAdapter? = null
    /**
     * Owned here and passed to the adapter, so appending to it and calling notifyDataSetChanged
     * updates the list.
     */
    private val musicList: ArrayList<MusicBean> = ArrayList()
    private var title: String? = ""
    /**
     * -1 means no genre, and loadMusic then searches by title.
     */
    private var genreId = -1
    private var jamCall: Call<List<JamTrack?>?>? = null


    /**
     * Paging offset: with 20 tracks per page it goes 0, 20, 40 as pages arrive.
     */
    private var offset = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        title = getIntent().getStringExtra(EXTRA_TITLE)
        // Read back from the launch intent; a missing genre extra gives -1.
        genreId = getIntent().getIntExtra(EXTRA_GENRE_ID, -1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight when the screen closes.
        jamCall?.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFirstResume() {
        loadMusic()
    }

    private fun loadMusic() {
        // Only one request runs at a time, because a pending call is cancelled before a new one
        // starts.
        if (jamCall != null && !jamCall!!.isCanceled()) {
            jamCall!!.cancel()
        }
        showEmpty()
        val jamCallback = object : JamApi.JamCallback {
            override fun onTracks(retrofitTracks: ArrayList<MusicBean>?) {
                showContent()
                // Appends instead of replacing, so successive pages accumulate in order.
                musicList.addAll(retrofitTracks!!)
                getAdapter()!!.notifyDataSetChanged()
                offset += 20
            }

            override fun onResult(success: Boolean) {
                showLoading()
            }
        }
        // Genre lookup when a genre id was passed, otherwise search by title
        jamCall = if (genreId > 0) {
            // A genreId of 0 also falls through to search, since only ids above 0 count as genres.
            JamApi.tag(genreId, 20, offset, jamCallback)
        } else {
            JamApi.search(title, 20, offset, jamCallback)
        }
    }

    fun getAdapter(): VideoAdapter? {
        return adapter
    }

    override fun initViews() {
        super.initViews()
        recyclerView = findViewById(R.id.rv)
        showError()
        if (!TextUtils.isEmpty(title)) {
            setTitle(title!!)
        }
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        recyclerView!!.setItemAnimator(null)
        adapter = VideoAdapter(this, musicList, null)
        recyclerView!!.setAdapter(adapter)
    }

    companion object {
        /**
         * Keys that restoreState reads; start() must put its values under the same keys for them
         * to arrive.
         */
        private val EXTRA_TITLE = StringFog.decode(byteArrayOf(), byteArrayOf())
        private val EXTRA_GENRE_ID = StringFog.decode(byteArrayOf(), byteArrayOf())
        fun start(context: Context, title: String?, genreId: Int) {
            val intent = Intent(context, MusicListsActivity::class.java)
            intent.putExtra(StringFog.decode(byteArrayOf(), byteArrayOf()), genreId)
            intent.putExtra(StringFog.decode(byteArrayOf(), byteArrayOf()), title)
            // Launching from a non-Activity context needs NEW_TASK.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
