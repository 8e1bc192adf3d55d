/*
 * The fragment counterpart of BaseActivity. onCreateView wraps the layout from getLayoutId inside
 * a StateController's root view. onViewCreated runs initViews and initData and subscribes to
 * EventBus, and onDestroyView unsubscribes and destroys the controller, so the subscription
 * follows the view's life rather than the fragment's. onFirstResume runs on the first resume only,
 * and the deprecated visibility hint is turned into onVisible and onInvisible calls.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import base.widget.StateController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

abstract class BaseFragment : Fragment(), StateController.StateControl {
    private var stateController: StateController? = null
    private var firstResume = true

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller needs an AppCompatActivity, so the host activity must be one or this cast
        // throws.
        val controller = StateController(requireActivity() as AppCompatActivity)
        stateController = controller
        controller.setControl(this)
        val root = controller.createView(inflater, container)
        // Inflated without a parent; the controller's addView places it under root.
        controller.addView(inflater.inflate(getLayoutId(), null, false))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initData()
        try {
            EventBus.getDefault().register(this)
        } catch (noSubscriber: EventBusException) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            onFirstResume()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        stateController?.destroy()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint can arrive before the view exists; the visibility hooks are then skipped, so they
        // only ever run with a created view.
        if (view == null) {
            return
        }
        if (isVisibleToUser) onVisible() else onInvisible()
    }

    open fun initViews(view: View?) {
    }

    open fun initData() {
    }

    open fun onFirstResume() {
    }

    open fun onVisible() {
    }

    open fun onInvisible() {
    }

    override fun onRetry() {
    }

    override fun onBack() {
        activity?.onBackPressed()
    }

    override fun shouldShowBackground(): Boolean = false

    fun showContent() {
        stateController?.showContent()
    }

    fun showLoading() {
        stateController?.showLoading()
    }

    fun showEmpty() {
        stateController?.showEmpty()
    }
}
