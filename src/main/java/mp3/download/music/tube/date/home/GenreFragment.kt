/*
 * Builds the genre tab in initViews. Titles and pictures from two parallel resource arrays fill
 * one InstrumentItem, which a MultiTypeAdapter shows through InstrumentItemViewBinder in a
 * vertical RecyclerView.
 */
package mp3.download.music.tube.date.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.drakeet.multitype.MultiTypeAdapter
import music.mp3.downloader.tube.play.download.musica.sounds.R

/** The genre tab: one InstrumentItem holding the genres (titles and pictures from resources). */
class GenreFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.tab_fragment_genre

    override fun initViews(view: View?) {
        super.initViews(view)
        val item = InstrumentItem()
        val titles = resources.getStringArray(R.array.genre_titles)
        val pictures = resources.obtainTypedArray(R.array.genre_pictures)
        for (i in titles.indices) {
            // The arrays are paired by index, so genre_pictures needs at least as many entries as
            // genre_titles; an entry that is not a resource gives 0.
            item.list.add(GenreItem.GenreBean(titles[i], pictures.getResourceId(i, 0)))
        }
        // A TypedArray is a pooled object, so it is recycled once read and must not be used
        // afterwards.
        pictures.recycle()
        val adapter = MultiTypeAdapter(listOf(item))
        adapter.register(InstrumentItem::class.java, InstrumentItemViewBinder())
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    companion object {
        fun newInstance(): GenreFragment = GenreFragment()
    }
}
