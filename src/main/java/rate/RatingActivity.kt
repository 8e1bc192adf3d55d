package rate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import music.mp3.downloader.tube.play.download.musica.sounds.R

/** The rating screen: a title, a message and five stars; tapping a star rates with that many. */
class RatingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating)
        findViewById<TextView>(R.id.title_tv).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.message_tv).text = intent.getStringExtra(EXTRA_MESSAGE)
        val stars = findViewById<LinearLayout>(R.id.stars_ll)
        // A star's tap target is the first child of its container; tapping index i rates i + 1
        // stars.
        for (i in 0 until stars.childCount) {
            (stars.getChildAt(i) as StarPointContainer).getChildAt(0).setOnClickListener { rate(stars, i) }
        }
    }

    /** Lights the stars up to [index] one by one; the screen closes when the last animation ends. */
    private fun rate(stars: LinearLayout, index: Int) {
        // Marked as rated at the first tap, before any animation, so shouldRate stops asking even
        // if the screen is left early.
        prefs(this).edit().putBoolean(KEY_RATED, true).apply()
        // Only the last star's animation closes the screen, and it runs the caller's callback at
        // most once.
        for (i in 0..index) {
            val container = stars.getChildAt(i) as StarPointContainer
            container.playRatingAnimation(container.getChildAt(0) as ImageView,
                if (i < index) null else Runnable { callback?.run(); callback = null; finish() })
        }
    }

    companion object {
        private const val EXTRA_TITLE = "rating_title"
        private const val EXTRA_MESSAGE = "rating_message"
        private const val KEY_COUNT = "rate_count"
        private const val KEY_DONE = "rate_done"
        private const val KEY_RATED = "rated"
        /**
         * Held statically, so a later show() replaces a callback that has not yet run.
         */
        private var callback: Runnable? = null

        private fun prefs(context: Context) = context.getSharedPreferences("rating", Context.MODE_PRIVATE)

        /** Sets how many finished downloads pass between two rating requests. */
        fun start(context: Context?, count: Int) {
            if (context != null) prefs(context).edit().putInt(KEY_COUNT, count).apply()
        }

        /** Counts a finished download; true on every count-th one until the user has rated. */
        fun shouldRate(context: Context): Boolean {
            val prefs = prefs(context)
            if (prefs.getBoolean(KEY_RATED, false)) return false
            val done = prefs.getInt(KEY_DONE, 0) + 1
            // With no count set (0) or a count of 1, every download is due; with 3, the third,
            // sixth and so on.
            val due = done >= prefs.getInt(KEY_COUNT, 0)
            // The counter goes back to 0 after each due download.
            prefs.edit().putInt(KEY_DONE, if (due) 0 else done).apply()
            return due
        }

        fun show(context: Context, title: String?, message: String?, callback: Runnable?) {
            // Stored before the screen starts, so a tap always finds it.
            this.callback = callback
            context.startActivity(Intent(context, RatingActivity::class.java)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
