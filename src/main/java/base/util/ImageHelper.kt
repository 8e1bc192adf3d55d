/*
 * Decodes local images at a reduced size and crops bitmaps to a circle. Also loads list and
 * now-playing artwork with Picasso, falling back to icon_item_default when the URL is empty, while
 * loading, and on error.
 */
package base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextUtils
import android.widget.ImageView
import com.squareup.picasso.Picasso
import music.mp3.downloader.tube.play.download.musica.sounds.R

object ImageHelper {

    /** Decodes a local image no larger than needed for reqWidth x reqHeight; null when it can't be read. */
    @JvmStatic
    fun decodeSampledBitmap(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val options = BitmapFactory.Options()
        // The first pass reads only the size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Doubles the sample while halving once more still meets both requested sizes. For a
        // 4000x3000 file and 500x500 requested, it goes from 1 to 2 to 4 and stops because 3000/8
        // is 375. The image is decoded at 1000x750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(path, options)
    }

    @JvmStatic
    fun toCircleBitmap(src: Bitmap): Bitmap {
        // The output is a square of the shorter side; the shader paints the source from its
        // top-left corner, so a wide image keeps its left part inside the circle.
        val size = Math.min(src.width, src.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = size / 2f
        Canvas(out).drawCircle(r, r, r, paint)
        return out
    }

    @JvmStatic
    fun loadItemImage(imageView: ImageView, url: String?, width: Int, height: Int) {
        load(imageView, url, width, height)
    }

    @JvmStatic
    fun loadPlayingImage(imageView: ImageView, url: String?, width: Int, height: Int) {
        load(imageView, url, width, height)
    }

    /**
     * Both public loaders share this path, resizing to width x height and centre-cropping so the
     * picture fills that box exactly.
     */
    private fun load(imageView: ImageView, url: String?, width: Int, height: Int) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_item_default)
            return
        }
        Picasso.get().load(url).placeholder(R.drawable.icon_item_default).error(R.drawable.icon_item_default)
            .resize(width, height).centerCrop().into(imageView)
    }
}
