/*
 * Draws a brief burst of five round points around the centre of the frame, timed with an animation
 * on a star image. playRatingAnimation puts six animators into one AnimatorSet; their update
 * listeners write radius and alpha and call invalidate, and onDraw reads those fields on each
 * redraw. The animating flag gates drawing: the radius animator sets it when it starts, and the
 * last fade-out clears it just before the caller's callback runs. onSizeChanged supplies size,
 * which places the centre, and cancelAnimation stops a running set and clears the flag.
 */
package rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import mp3.download.music.tube.date.StringFog
import music.mp3.downloader.tube.play.download.musica.sounds.R

class StarPointContainer : FrameLayout {

    /**
     * Fixed angles in degrees, unevenly spaced (gaps of 65, 65, 75, 80 and 75). Because canvas y
     * grows downward, they run clockwise from the positive x axis.
     */
    private val degrees1 = 25
    private val degrees2 = 90
    private val degrees3 = 155
    private val degrees4 = 230
    private val degrees5 = 310

    companion object {

        /**
         * Adding 0.5 before truncation rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
         * 7.5 + 0.5 = 8.0, so 8 px.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            val pixels = dp * density + 0.5f
            return pixels.toInt()
        }
    }

    /**
     * True only from the start of the radius animator until the final fade-out ends or
     * cancelAnimation runs; onDraw draws nothing while false.
     */
    private var animating: Boolean = false

    private lateinit var paint: Paint
    private var radius: Int = 0
    /**
     * Point opacity from 0 to 255, written by the two fade animators and copied into the paint on
     * every draw.
     */
    private var alpha: Int = 0
    /**
     * Larger of width and height; half of it is used as both the x and y of the point centre.
     */
    private var size: Int = 0
    private var angle1: Float = 0.0f
    private var angle2: Float = 0.0f
    private var angle3: Float = 0.0f
    private var angle4: Float = 0.0f
    private var angle5: Float = 0.0f

    private val longDuration: Long = 150
    private val shortDuration: Long = 100

    private var animatorSet: AnimatorSet? = null

    /**
     * The non-null assertion throws if a null context is passed.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initPaint()
    }

    private fun initPaint() {
        // Without this a FrameLayout skips onDraw, so the points would never appear.
        setWillNotDraw(false)
        paint = Paint()
        paint.isAntiAlias = true
        paint.strokeWidth = dpToPx(context, 5f).toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.parseColor(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // alpha is still 0 here, so the paint starts fully transparent.
        paint.alpha = alpha

        // degrees to radians
        angle1 = (degrees1 * Math.PI / 180.0).toFloat()
        angle2 = (degrees2 * Math.PI / 180.0).toFloat()
        angle3 = (degrees3 * Math.PI / 180.0).toFloat()
        angle4 = (degrees4 * Math.PI / 180.0).toFloat()
        angle5 = (degrees5 * Math.PI / 180.0).toFloat()
    }

    fun cancelAnimation() {
        if (animatorSet != null && animatorSet!!.isRunning) {
            animatorSet!!.cancel()
            animatorSet = null
        }
        animating = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawColor(Color.TRANSPARENT)

        // Example: radius 34 px at 25 degrees gives cos 0.906 times 34, about 30.8, truncated to
        // 30, and sin 0.423 times 34, about 14.4, truncated to 14, so the point lands at (30, 14)
        // from the centre.
        if (animating) {
            // five points on a circle of the current radius around the center
            canvas.save()
            paint.alpha = alpha
            // Moves the origin to (size/2, size/2) so the offsets below are measured from the
            // centre; restore undoes this.
            canvas.translate((size / 2).toFloat(), (size / 2).toFloat())
            var x: Double
            var y: Double

            x = (radius * 1.0f * Math.cos(angle1.toDouble())).toInt().toDouble()
            y = (radius * 1.0f * Math.sin(angle1.toDouble())).toInt().toDouble()
            canvas.drawPoint(x.toFloat(), y.toFloat(), paint)

            x = (radius * 1.0f * Math.cos(angle2.toDouble())).toInt().toDouble()
            y = (radius * 1.0f * Math.sin(angle2.toDouble())).toInt().toDouble()
            canvas.drawPoint(x.toFloat(), y.toFloat(), paint)

            x = (radius * 1.0f * Math.cos(angle3.toDouble())).toInt().toDouble()
            y = (radius * 1.0f * Math.sin(angle3.toDouble())).toInt().toDouble()
            canvas.drawPoint(x.toFloat(), y.toFloat(), paint)

            x = (radius * 1.0f * Math.cos(angle4.toDouble())).toInt().toDouble()
            y = (radius * 1.0f * Math.sin(angle4.toDouble())).toInt().toDouble()
            canvas.drawPoint(x.toFloat(), y.toFloat(), paint)

            x = (radius * 1.0f * Math.cos(angle5.toDouble())).toInt().toDouble()
            y = (radius * 1.0f * Math.sin(angle5.toDouble())).toInt().toDouble()
            canvas.drawPoint(x.toFloat(), y.toFloat(), paint)

            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        size = Math.max(width, height)
        Log.v(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + width + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + height)
    }

    /**
     * Timeline: the star animators run from 0 to 100 ms; the points grow from 12 to 17 dp and fade
     * in from 100 to 250 ms; they fade out from 250 to 300 ms, and then the callback runs.
     */
    fun playRatingAnimation(stars: ImageView?, onAnimationEnd: Runnable?) {
        val rateAnimator = ObjectAnimator()
        val y = ObjectAnimator.ofFloat(stars, StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0f, 1f).setDuration(shortDuration)

        val scaleAnimatorX = ObjectAnimator.ofFloat(stars, StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1.3f, 1f).setDuration(shortDuration)
        val scaleAnimatorY = ObjectAnimator.ofFloat(stars, StringFog.decrypt(byteArrayOf(), byteArrayOf()), 1.3f, 1f).setDuration(shortDuration)

        // Swaps the star's drawable when the scale animation starts, so the change appears
        // together with the shrink from 1.3 to 1.
        scaleAnimatorY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                stars!!.setImageDrawable(resources.getDrawable(R.drawable.ic_rating_star))
            }
        })

        ValueAnimator()
        // Values are in dp and are turned into pixels on every frame, so radius always holds
        // pixels.
        val pointsSizeAnimator = ValueAnimator.ofInt(12, 17)
        pointsSizeAnimator.duration = longDuration
        pointsSizeAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            radius = dpToPx(context, value.toFloat())
            invalidate()
        }
        pointsSizeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animating = true
            }
        })
        // The delay holds the points back until the star animators finish at 100 ms.
        pointsSizeAnimator.startDelay = shortDuration

        ValueAnimator()
        val pointsAlphaAnimator = ValueAnimator.ofInt(0, 255)
        pointsAlphaAnimator.duration = longDuration
        pointsAlphaAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            alpha = value
            invalidate()
        }
        pointsAlphaAnimator.startDelay = shortDuration

        ValueAnimator()
        val pointsAlphaAnimator2 = ValueAnimator.ofInt(255, 0)
        pointsAlphaAnimator2.duration = 50
        pointsAlphaAnimator2.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            alpha = value
            invalidate()
        }
        pointsAlphaAnimator2.addListener(object : AnimatorListenerAdapter() {
            // The flag is cleared before the callback, so any later redraw shows no points.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
                if (onAnimationEnd != null) {
                    onAnimationEnd.run()
                }
            }
        })
        // Starts at 150 + 100 = 250 ms, just as the grow and fade-in animators end.
        pointsAlphaAnimator2.startDelay = longDuration + shortDuration

        // A new set replaces the stored reference without stopping one that may still be running.
        animatorSet = AnimatorSet()
        animatorSet!!.playTogether(scaleAnimatorX, scaleAnimatorY, pointsSizeAnimator, pointsAlphaAnimator, pointsAlphaAnimator2, y)
        animatorSet!!.start()
    }
}
