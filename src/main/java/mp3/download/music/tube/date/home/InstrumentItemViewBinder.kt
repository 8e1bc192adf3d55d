/*
 * Binds an InstrumentItem to a recommendation row layout that shows a title above a three-column
 * grid of the item's genre entries, with the "more" label hidden. Each bind builds a new
 * GenreAdapter over the item's list and stores it in the binder-wide genreAdapter field, replacing
 * the previous adapter.
 */
package mp3.download.music.tube.date.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.util.SizeUtil

import me.drakeet.multitype.ItemViewBinder

import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.home.adapter.GenreAdapter

import music.mp3.downloader.tube.play.download.musica.sounds.R

class InstrumentItemViewBinder : ItemViewBinder<InstrumentItem, InstrumentItemViewBinder.ViewHolder>() {

    private var genreAdapter: GenreAdapter? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val v = inflater.inflate(R.layout.item_recommend_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: InstrumentItem) {
        // Sets a 20 dp top padding, converted to pixels, and sets the other three sides to zero.
        holder.itemView.setPadding(0, SizeUtil.dpToPx(20f).toInt(), 0, 0)

        holder.titleTv.text = StringFog.decode(byteArrayOf(), byteArrayOf())
        holder.moreTv.visibility = View.GONE
        // A new three-column grid manager is assigned on every bind, replacing any earlier one.
        holder.recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 3)

        // Turns off item animations for the genre grid.
        holder.recyclerView.itemAnimator = null
        // Clicking a genre opens its music list, keyed by the lower-cased title
        genreAdapter = GenreAdapter(holder.itemView.context, item.list, View.OnClickListener { v ->
            val tag = v.tag as GenreItem.GenreBean
            // The clicked view's tag must be a GenreBean with a non-null title, or the cast or !!
            // throws.
            MusicListsActivity.start(v.context, tag.title!!.lowercase(), -1)
        })
        holder.recyclerView.adapter = genreAdapter
    }


    /**
     * Finds the title, more label and grid views once for each inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTv: TextView = view.findViewById(R.id.title_tv)
        val moreTv: TextView = view.findViewById(R.id.more_tv)
        val recyclerView: RecyclerView = view.findViewById(R.id.rv)
    }
}
