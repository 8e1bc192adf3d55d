package base.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import mp3.download.music.tube.date.R

class CancelableDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private var shouldCancelCallback: ShouldCancelCallback? = null
    private var preCancelCallback: PreCancelCallback? = null

    interface ShouldCancelCallback {
        /**
         * Use this method to prevent the dialog from canceling when the user has touched outside the dialog.
         *
         * @return true if the dialog should be cancelled.
         */
        fun shouldCancelTouch(): Boolean

        /**
         * Use this method to prevent the dialog from canceling when the user pressed the back button.
         *
         * @return true if the dialog should be cancelled.
         */
        fun shouldCancelBackPress(): Boolean
    }

    interface PreCancelCallback {
        /**
         * This method is always called before canceling the dialog.
         */
        fun onPreCancel()
    }

    init {
        // Gravity comes from the theme's CancelableDialog style; when it is unset, the window
        // keeps its default placement.
        val ta = context.obtainStyledAttributes(theme, R.styleable.CancelableDialog)
        val gravity = ta.getInt(0, Gravity.NO_GRAVITY)
        ta.recycle()
        if (gravity != Gravity.NO_GRAVITY) {
            window!!.setGravity(gravity)
        }
    }

    /**
     * Cancelability is driven only by ShouldCancelCallback, so the platform flag is ignored and
     * both back press and outside touches always reach this class.
     */
    override fun setCancelable(cancelable: Boolean) {
        // Do nothing
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        // Do nothing
    }

    private fun isTouchOutsideWindow(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        // With no window there are no bounds to test, so every touch is treated as outside.
        val window = window ?: return true
        val decorView = window.decorView
        // Coordinates are relative to the decor view, so anything within the touch slop beyond its
        // edges still counts as inside; with a slop of 8, x = -5 is inside and x = -9 is outside.
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    private fun shouldCancelOnTouch(context: Context, event: MotionEvent): Boolean {
        // The callback is asked before the touch is examined, so it runs for every touch event,
        // not only for outside ones.
        if (shouldCancelCallback != null && !shouldCancelCallback!!.shouldCancelTouch()) {
            return false
        }

        // Only the initial down event can cancel; later move and up events of the same gesture are
        // ignored.
        if (event.action == MotionEvent.ACTION_DOWN && isTouchOutsideWindow(context, event)) {
            val window = window
            // Without a window the touch counts as outside; with one, its decor view must exist
            return window == null || window.peekDecorView() != null
        }
        return false
    }

    override fun cancel() {
        if (preCancelCallback != null) {
            // The callback runs on every cancel path, including direct calls from outside this
            // class.
            preCancelCallback!!.onPreCancel()
        }
        super.cancel()
    }

    override fun onBackPressed() {
        if (shouldCancelCallback != null && !shouldCancelCallback!!.shouldCancelBackPress()) {
            return
        }

        cancel()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true marks the event as consumed once it has canceled the dialog.
        if (isShowing && shouldCancelOnTouch(context, event)) {
            cancel()
            return true
        }
        return false
    }

    /**
     * Register a callback to be invoked when the user interacts with the dialog.
     *
     * @param callback The ShouldCancelCallback used to determine whether the dialog should be cancelled or not.
     */
    fun setShouldCancelCallback(callback: ShouldCancelCallback?) {
        this.shouldCancelCallback = callback
    }

    /**
     * Register a callback that will be invoked before canceling the dialog.
     *
     * @param callback The PreCancelCallback notified before the dialog is cancelled.
     */
    fun setPreCancelCallback(callback: PreCancelCallback?) {
        this.preCancelCallback = callback
    }
}
