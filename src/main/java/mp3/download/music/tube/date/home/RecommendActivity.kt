/*
 * Shows a full-screen recommendation for one randomly chosen item from the valid items of a shared
 * singleton's bean, with its title, subtitle and logo loaded by Picasso. The install button either
 * opens the item's web URL or opens its package in-app, logging an event first. A Timer counts
 * down from a configured number of seconds and closes the screen at zero. The close button closes
 * it early, and onDestroy cancels the timer so that no ticks continue after the activity is gone.
 */
package mp3.download.music.tube.date.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.support.link.Facebook
import com.safedk.android.utils.Logger
import com.squareup.picasso.Picasso

import java.util.Random
import java.util.Timer
import java.util.TimerTask

import mp3.download.music.tube.date.FbEvent
import mp3.download.music.tube.date.StringFog
import mp3.download.music.tube.date.util.SendUtils

import music.mp3.downloader.tube.play.download.musica.sounds.R

class RecommendActivity : AppCompatActivity() {

    /**
     * Seconds still left. It is changed on the Timer thread and read inside posted UI updates.
     */
    var countdownSeconds = 5
    /**
     * Each activity instance owns one Timer, which is cancelled either when the count reaches zero
     * or in onDestroy.
     */
    private val timer = Timer()

    companion

    object {
        fun start(context: Context) {
            try {
                val intent = Intent(context, RecommendActivity::class.java)
                // NEW_TASK is needed because the context may not be an Activity, for example an
                // application or service context; any failure to start is only printed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivityWithLog(context,intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        fun startActivityWithLog(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.referrer_recommend_activity)
        // A non-positive detalnum falls back to 5 seconds.
        countdownSeconds = if (Facebook.getInstance()!!.bean!!.detalnum > 0) {
            Facebook.getInstance()!!.bean!!.detalnum
        } else {
            5
        }
        val referrerItems = Facebook.getInstance()!!.bean!!.referrer!!.getGeneral(StringFog.decode(byteArrayOf(), byteArrayOf()))!!.validItems
        // Pick one of the valid items at random
        val item = if (referrerItems.isEmpty()) null else referrerItems[Random().nextInt(100) % referrerItems.size]
        // The item is null only when the list is empty, and the screen then closes at once. For
        // example, with 3 items and nextInt returning 47, 47 % 3 = 2 picks the third item.
        if (item == null) {
            finish()
            return
        }
        val title = item.title
        val description = item.subtitle
        val logourl = item.logourl
        val titleText = findViewById<TextView>(R.id.title_text)
        val descriptionText = findViewById<TextView>(R.id.description_text)
        val installText = findViewById<TextView>(R.id.install_text)
        val countdownText = findViewById<TextView>(R.id.daojishi)
        val logoView = findViewById<ImageView>(R.id.logo)
        val closeView = findViewById<ImageView>(R.id.close)
        titleText.text = title
        descriptionText.text = description
        Picasso.get().load(logourl).into(logoView)
        FbEvent.logStringEvent(StringFog.decode(byteArrayOf(), byteArrayOf()), StringFog.decode(byteArrayOf(), byteArrayOf()))
        closeView.setOnClickListener { finish() }
        installText.setOnClickListener {
            if (referrerItems != null && referrerItems.isNotEmpty()) {
                // A non-empty webappurl takes priority; otherwise the package from getPkg(true) is
                // opened inside the app.
                if (!TextUtils.isEmpty(item.webappurl)) {
                    FbEvent.logStringEvent(StringFog.decode(byteArrayOf(), byteArrayOf()),item.webappurl!!)
                    SendUtils.openUri(this@RecommendActivity,item.webappurl!!)
                } else {
                    FbEvent.logStringEvent(StringFog.decode(byteArrayOf(), byteArrayOf()),item.getPkg(true))
                    SendUtils.openUrlInApp(this@RecommendActivity,item.getPkg(true))
                }
            }
        }
        // Count down once per second and close the screen when it reaches zero
        timer.schedule(object : TimerTask() {
            // This runs on the Timer's background thread, so view changes are posted to the UI
            // thread. Starting from 5, the screen shows 4, 3, 2 and 1 at one-second intervals and
            // calls finish on the fifth tick.
            override fun run() {
                countdownSeconds--
                if (countdownSeconds <= 0) {
                    timer.cancel()
                    countdownText.post { finish() }
                } else {
                    countdownText.post { countdownText.text = "$countdownSeconds${StringFog.decode(byteArrayOf(), byteArrayOf())}" }
                }

            }
        }, 1000, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops pending ticks that would post to a destroyed activity. Calling cancel again
        // after the countdown already cancelled it has no effect.
        timer.cancel()
    }
}
