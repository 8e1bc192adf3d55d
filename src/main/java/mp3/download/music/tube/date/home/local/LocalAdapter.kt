/*
 * Shows a list of MusicBean entries as rows with title, artist, an optional duration and a 60dp
 * thumbnail decoded from the bean's image path, and starts playback when a row is tapped.
 * onCreateViewHolder inflates item_local rows into MyHolder, and onBindViewHolder fills them and
 * stores the row position in the view tag. The click listener reads that tag back and passes the
 * whole list and the index to playMusic. playMusic checks the shared toPlayer setting to choose
 * between PlayerActivity and Diversion.launchPlayer. The constructor list is kept by reference, so
 * the owner can change its contents and then notify the adapter.
 */
package mp3.download.music.tube.date.home.local

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import base.util.ImageHelper
import base.util.SizeUtil
import com.android.support.link.Facebook
import com.android.support.link.FacebookBean
import com.android.support.referrer.Diversion
import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.PlayerActivity
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.z.MusicBean
import music.mp3.downloader.tube.play.download.musica.sounds.R

class LocalAdapter(
    private val activity: FragmentActivity?,
    list: ArrayList<MusicBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list starts empty and is replaced in init by the constructor argument; if it were null,
     * getItemCount would report 0 rows.
     */
    private var musicList: ArrayList<MusicBean>? = ArrayList()

    init {
        musicList = list
    }



    override fun getItemCount(): Int {
        return musicList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as MyHolder
        val bean =
            musicList!![position]
        itemHolder.titleView!!.text = bean.title
        itemHolder.artistView!!.text = bean.artistName
        // The duration view is set to GONE when there is no text, so the row keeps no blank space
        // for it.
        if (!TextUtils.isEmpty(bean.durationstr)) {
            itemHolder.durationView!!.text = bean.durationstr
            itemHolder.durationView!!.visibility = View.VISIBLE
        } else {
            itemHolder.durationView!!.visibility = View.GONE
        }
        // The image is decoded only when the path is non-empty and differs from a fixed decrypted
        // value; otherwise the default icon is shown.
        if (!TextUtils.isEmpty(bean.image)
            && bean.image != StringFog.decrypt(byteArrayOf(), byteArrayOf())
        ) {
            // The bitmap is decoded at a size for a 60dp square, the thumbnail's display size, not
            // at the file's full resolution.
            val bitmap: Bitmap? = ImageHelper.decodeSampledBitmap(
                bean.image,
                SizeUtil.dpToPx(60.toFloat()).toInt(),
                SizeUtil.dpToPx(60.toFloat()).toInt()
            )
            if (bitmap != null) {
                itemHolder.imageView!!.setImageBitmap(bitmap)
            } else {
                itemHolder.imageView!!.setImageResource(R.drawable.icon_item_default)
            }
        } else {
            itemHolder.imageView!!.setImageResource(R.drawable.icon_item_default)
        }
        // A new listener is created on each bind, and it reads the index from the clicked view's
        // tag rather than capturing position. A recycled view therefore always uses the position
        // it was last bound to.
        itemHolder.itemView.tag = position
        itemHolder.itemView.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val tag = view?.tag
                if (tag == null) {
                    throw NullPointerException(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                } else {
                    val index = tag as Int
                  playMusic(musicList!!, index)
                }
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return MyHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_local, viewGroup, false)
        )
    }

    /**
     * Each of the four views is looked up once per inflated row. They are nullable, but
     * onBindViewHolder asserts them non-null, so item_local must contain all four ids.
     */
    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView? = view.findViewById<ImageView>(R.id.image_iv)
        val titleView: TextView? = view.findViewById<TextView>(R.id.title_tv)
        val artistView: TextView? = view.findViewById<TextView>(R.id.artist_tv)
        val durationView: TextView? = view.findViewById<TextView>(R.id.duration_tv)
    }



    /**
     * The routing depends on toPlayer. An empty value, or one equal to a fixed decrypted value,
     * starts PlayerActivity in-app and logs a keyed event. Any other non-empty value goes to
     * Diversion.launchPlayer along with the list and the position.
     */
    private fun playMusic(list: ArrayList<MusicBean>, position: Int) {
        val bean: FacebookBean = Facebook.getInstance()!!.getBean()!!
        val toPlayer = bean.toPlayer
        if (!TextUtils.isEmpty(toPlayer)) {
            if (TextUtils.equals(toPlayer, StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                PlayerActivity.startFromActivity(activity!!, list, position)
                FbEvent.logKeyedEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                Diversion.launchPlayer(activity!!, list, position, toPlayer)
            }
        } else {
            PlayerActivity.startFromActivity(activity!!, list, position)
            FbEvent.logKeyedEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
