package mp3.download.music.tube.date

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.android.support.link.Facebook
import com.android.support.referrer.ReferrerUtil
import mp3.download.music.tube.date.home.MainActivity
import music.mp3.downloader.tube.play.download.musica.sounds.R

class SplashActivity : AppCompatActivity() {

    var logoView: ImageView? = null
        private set
    private var launched = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        if (MainActivity.shouldSkipSplash()) {
            goToMain()
            return
        }
        setContentView(R.layout.act_splash)
        bindViews()
        scheduleNavigation()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onBackPressed() {
    }

    protected fun bindViews() {
        logoView = findViewById(R.id.logo_iv)
    }


    protected fun scheduleNavigation() {
        Facebook.getInstance()!!.fetchConfig(object : Facebook.ConfigCallback {
            override fun onConfigLoaded() {
                checkReferrer()
            }
        })
        logoView!!.post(Runnable {
            startLogoAnimation()
        })

        logoView!!.postDelayed(Runnable {
            goToMain()
        }, 1500)
    }

    private fun checkReferrer() {
        try {
            ReferrerUtil.preloadImages()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    private fun goToMain() {
        if (!launched) {
            launched = true
            MainActivity.start(this@SplashActivity)
            finish()
        }
    }


    private fun startLogoAnimation() {
        val alphaAnim = ObjectAnimator.ofFloat(
            logoView,
            StringFog.`O8〇oO8〇88`(byteArrayOf(), byteArrayOf()),
            0f, 1f
        )
        alphaAnim.duration = 3500
        val anim = AnimatorSet()
        anim.interpolator = LinearInterpolator()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(arg0: Animator) {}
            override fun onAnimationEnd(arg0: Animator) {}
            override fun onAnimationRepeat(arg0: Animator) {}
            override fun onAnimationStart(arg0: Animator) {
                logoView!!.visibility = View.VISIBLE
            }
        })
        anim.play(alphaAnim)
        anim.start()
    }
}
