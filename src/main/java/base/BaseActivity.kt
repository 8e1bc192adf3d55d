/*
 * Gives activities that extend it a shared frame. onCreate builds a StateController, lets it
 * create the root view, adds the subclass layout from getLayoutId and sets the root as the content
 * view. It then runs restoreState, initViews and initListeners in that order and subscribes to
 * EventBus. The show methods switch the controller between content, empty, loading and error, and
 * the activity answers the controller's retry and back requests through StateControl.
 */
package base

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import base.widget.StateController
import music.mp3.downloader.tube.play.download.musica.sounds.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

abstract class BaseActivity : AppCompatActivity(), StateController.StateControl {
    private var stateController: StateController? = null
    private var firstResume = true

    /**
     * Before onCreate the controller is null, so the value is only stored; later assignments also
     * reach the controller's title.
     */
    var titleText: CharSequence? = null
        set(value) {
            field = value
            stateController?.setTitle(value)
        }

    val stateImage: ImageView?
        get() = findViewById(R.id.state_iv)

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = StateController(this)
        stateController = controller
        controller.setControl(this)
        val root = controller.createView(layoutInflater, null)
        controller.addView(layoutInflater.inflate(getLayoutId(), null, false))
        setContentView(root)
        restoreState(savedInstanceState)
        initViews()
        initListeners()
        // EventBus throws EventBusException when the class declares no @Subscribe method;
        // swallowing it lets such screens start normally.
        try {
            EventBus.getDefault().register(this)
        } catch (noSubscriber: EventBusException) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag makes onFirstResume run once per activity instance, on the first onResume only.
        if (firstResume) {
            firstResume = false
            onFirstResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        stateController?.destroy()
    }

    open fun restoreState(savedInstanceState: Bundle?) {
    }

    open fun initViews() {
    }

    open fun initListeners() {
    }

    open fun onFirstResume() {
    }

    override fun onRetry() {
    }

    override fun onBack() {
        finish()
    }

    override fun shouldShowBackground(): Boolean = false

    fun showContent() {
        stateController?.showContent()
    }

    fun showEmpty() {
        stateController?.showEmpty()
    }

    fun showLoading() {
        stateController?.showLoading()
    }

    fun showError() {
        stateController?.showError()
    }
}
