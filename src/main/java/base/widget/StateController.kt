/*
 * Builds a shared screen layout with a title bar, a content area and loading, empty and error
 * overlays, and switches which overlay is visible. createView must run before the other view
 * calls, because they dereference the views it looks up; the show methods return early if it has
 * not run. A StateControl set through setControl receives retry taps on the error view and back
 * taps in the title bar, and decides whether the stored background is applied. The instance
 * registers with the default EventBus when constructed and unregisters in destroy.
 */
package base.widget

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.theme.ThemeChangedEvent

import music.mp3.downloader.tube.play.download.musica.sounds.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StateController(activity: AppCompatActivity) {

    private var rootView: ViewGroup? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    private var titleBar: View? = null
    private var contentRoot: ViewGroup? = null
    var rightIcon: ImageView? = null
        private set
    private var titleText: TextView? = null
    private var loadingText: TextView? = null
    private var background: Drawable? = null
    private var themeChanged: Boolean = false
    private var destroyed = false

    private var control: StateControl? = null

    private fun applyBackground(drawable: Drawable?) {
        rootView!!.background = drawable
    }

    /**
     * Applies the stored background only when the control asks for it and the call does not come
     * from a theme change. themeChanged is cleared on every path, so the flag only affects the one
     * call that onThemeChanged makes right after setting it. With no control set, show is false
     * and nothing is applied.
     */
    private fun updateBackground() {
        if (destroyed) {
            return
        }
        val show = control?.shouldShowBackground()?:false
        if (show && !themeChanged && background != null) {
            themeChanged = false
            applyBackground(background)
        } else {
            themeChanged = false
        }
    }

    /**
     * Index 0 places the view first among contentRoot's children, so it is drawn beneath any
     * existing children. Any exception is dropped, including the null dereference when createView
     * has not run yet, so the view is simply not added.
     */
    fun addView(view: View) {
        try {
            contentRoot!!.addView(view, 0)
        } catch (ex: Throwable) {
        }

    }

    fun setControl(control: StateControl) {
        this.control = control
    }

    /**
     * Only loadingView is checked; emptyView and errorView are assumed to have been found by the
     * same createView call.
     */
    fun showLoading() {
        if (loadingView == null) {
            return
        }
        loadingView!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.GONE
        errorView!!.visibility = View.GONE
    }

    fun onBack(){
        control?.onBack()
    }

    fun showError() {
        if (loadingView == null) {
            return
        }
        loadingView!!.visibility = View.GONE
        emptyView!!.visibility = View.GONE
        errorView!!.visibility = View.VISIBLE
    }

    fun showEmpty() {
        if (loadingView == null) {
            return
        }
        loadingView!!.visibility = View.GONE
        emptyView!!.visibility = View.VISIBLE
        errorView!!.visibility = View.GONE
    }

    /**
     * Hides all three overlays, which leaves the content area visible.
     */
    fun showContent() {
        if (loadingView == null) {
            return
        }
        loadingView!!.visibility = View.GONE
        emptyView!!.visibility = View.GONE
        errorView!!.visibility = View.GONE
    }

    /**
     * Throws if createView has not run, because titleBar is still null.
     */
    fun showTitleBar() {
        titleBar!!.visibility = View.VISIBLE
    }

    /**
     * Delivered on the main thread, so the view changes in updateBackground are made on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeChangedEvent) {
        themeChanged = true
        updateBackground()
    }

    fun setTitle(title: CharSequence?) {
        titleText!!.text = title
    }

    fun setLoadingText(title: CharSequence?) {
        loadingText!!.text = title
    }

    /**
     * The destroyed flag makes any later updateBackground call return at once. Unregistering is
     * required because EventBus keeps a reference to every registered subscriber.
     */
    fun destroy() {
        destroyed = true
        background = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * The layout is inflated with attachToRoot false, so the caller must add the returned view to
     * a parent itself.
     */
    fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewGroup {
        rootView = inflater.inflate(R.layout.common_state_layout, viewGroup, false) as ViewGroup
        emptyView = rootView!!.findViewById(R.id.common_state_empty_ll)
        loadingView = rootView!!.findViewById(R.id.common_state_loading_ll)
        errorView = rootView!!.findViewById(R.id.common_state_error_ll)
        titleBar = rootView!!.findViewById(R.id.titlebar_ll)
        rightIcon = rootView!!.findViewById(R.id.titlebar_right)
        titleText = rootView!!.findViewById(R.id.titlebar_title)
        contentRoot = rootView!!.findViewById(R.id.content_root)
        loadingText = rootView!!.findViewById(R.id.state_loading_tv)
        errorView!!.setOnClickListener(View.OnClickListener { onRetry() })
        rootView!!.findViewById<View>(R.id.titlebar_back).setOnClickListener{ onBack() }
        updateBackground()
        return rootView!!
    }

    fun onRetry(){
        control?.onRetry()
    }

    fun release() {

    }

    /**
     * Runs at construction, so each instance receives theme events until destroy is called.
     */
    init {
        EventBus.getDefault().register(this)
    }

    interface StateControl {

        fun onRetry()

        fun onBack()

        fun shouldShowBackground(): Boolean
    }

}
