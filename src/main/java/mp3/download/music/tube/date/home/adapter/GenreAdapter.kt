/*
 * Binds a list of genre entries into RecyclerView rows, each showing an optional drawable and a
 * title. The list is kept as passed in, and a null list shows no rows. Every bound row carries its
 * genre entry as the view tag and shares one click listener, so that listener reads the tag to
 * learn which genre was tapped.
 */
package mp3.download.music.tube.date.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import mp3.download.music.tube.date.home.GenreItem

import music.mp3.downloader.tube.play.download.musica.sounds.R

class GenreAdapter(
    private val context: Context,
    list: ArrayList<GenreItem.GenreBean>?,
    private val clickListener: View.OnClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: ArrayList<GenreItem.GenreBean>? = null

    init {
        this.items = list
    }

    /**
     * A null list counts as zero rows, so binding, which asserts the list is non-null, is never
     * asked for a position.
     */
    override fun getItemCount(): Int = if (items == null) 0 else items!!.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val videoSmallHolder = viewHolder as VideoSmallHolder

        val genreBean = items!![position]
        // A resource id of zero or less means no picture; clearing the drawable stops a recycled
        // row from still showing the image of the genre it held before.
        if (genreBean.resource > 0) {
            videoSmallHolder.imageView!!.setImageResource(genreBean.resource)
        } else {
            videoSmallHolder.imageView!!.setImageDrawable(null)
        }
        videoSmallHolder.titleView!!.text = genreBean.title
        // Binding the entry to the row as its tag lets the shared listener tell rows apart.
        videoSmallHolder.itemView.tag = genreBean
        if (clickListener != null) {
            videoSmallHolder.itemView.setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)

        val view = layoutInflater.inflate(R.layout.item_common, viewGroup, false)

        return VideoSmallHolder(view)
    }

    inner class VideoSmallHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView?
        val imageView: ImageView?

        init {
            titleView = itemView.findViewById(R.id.title_tv)
            imageView = itemView.findViewById(R.id.image_iv)
        }
    }

}
