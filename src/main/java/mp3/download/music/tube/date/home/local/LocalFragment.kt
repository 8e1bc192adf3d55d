/*
 * Lists the device's local audio in a single-column RecyclerView, loading it off the main thread
 * when the tab first becomes visible. initViews builds the RecyclerView and a LocalAdapter over
 * the fragment's own musicList. setUserVisibleHint runs a MusicLoaderTask only when storage
 * permission is granted and the shared Constants.downloadCacheEnabled flag is true, clearing the
 * flag so repeat visibility changes don't rescan. onDestroyView sets the flag back, so a recreated
 * view scans again.
 */
package mp3.download.music.tube.date.home.local

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import mp3.download.music.tube.date.Constants
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.util.ToastUtils
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R

class LocalFragment : BaseFragment() {


    /**
     * The adapter holds this same instance, so new results must be copied into it in place (clear
     * then addAll), not assigned as a new list.
     */
    private val musicList = ArrayList<MusicBean>()
    private var adapter: LocalAdapter?= null
    @JvmField
    var recyclerView: RecyclerView? = null


    @SuppressLint("StaticFieldLeak")
    private inner class MusicLoaderTask :
        AsyncTask<Void?, Void?, List<MusicBean>>() {
        /**
         * A detached fragment has no context to scan with, so an empty list is returned instead.
         */
        override fun doInBackground(vararg params: Void?): List<MusicBean> {
            return  if (activity == null) {
                ArrayList<MusicBean>()
            } else ScanLocalMusic.scanLocalMusic(activity)
        }

        override fun onPostExecute(musicBeans: List<MusicBean>) {
            super.onPostExecute(musicBeans)
            try {
                // The fragment may detach while the scan runs, so the UI update is skipped in that
                // case. Any Throwable raised during the update is ignored.
                if (activity == null) {
                    return
                }
                musicList.clear()
                musicList.addAll(musicBeans)
                showContent()
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            } catch (e: Throwable) {
            }
        }
        }

    companion object {



        fun newInstance(): LocalFragment {
            return LocalFragment()
        }

    }


    override fun getLayoutId(): Int{

        return R.layout.tab_fragment_local
    }

    override fun initData() {
    }

    private fun hasStoragePermission(context: Context?): Boolean {
        // The context must be non-null. The permission name is decrypted and checked against this
        // process or its caller.
        return context!!.checkCallingOrSelfPermission(StringFog.decrypt(byteArrayOf(), byteArrayOf())) == PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Constants.downloadCacheEnabled = true
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (hasStoragePermission(activity)) {
                // The flag makes the scan run once per view. The empty state is shown before the
                // background task starts and is replaced by showContent when the results arrive.
                if (Constants.downloadCacheEnabled) {
                    Constants.downloadCacheEnabled = false
                    showEmpty()
                    MusicLoaderTask().execute()
                }
            } else {
                // Without permission, no scan starts and a long toast is shown each time the tab
                // becomes visible.
                ToastUtils.showLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        recyclerView = view!!.findViewById(R.id.rv)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        // Setting the item animator to null stops notifyDataSetChanged from animating the whole
        // list.
        recyclerView!!.itemAnimator = null
        // This one-span grid replaces the linear manager set just above, so items still appear one
        // per row.
        recyclerView!!.layoutManager =
            GridLayoutManager(activity, 1)
        adapter = LocalAdapter(activity, musicList)
        recyclerView!!.adapter = adapter
    }



}
