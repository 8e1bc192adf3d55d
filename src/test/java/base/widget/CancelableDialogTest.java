/*
 * Robolectric tests for CancelableDialog's own cancel rules. Back presses and down events outside
 * the window cancel it despite setCancelable(false), unless the ShouldCancelCallback declines.
 * Each real cancel runs the pre-cancel callback once, counted in preCancels.
 */
package base.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CancelableDialogTest {
    private CancelableDialog dialog;
    private int slop;
    /**
     * How many times the pre-cancel callback has run.
     */
    private int preCancels;
    /**
     * Read by the callback at each event, so a test can flip it between calls.
     */
    private boolean allowTouch = true;
    private boolean allowBack = true;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new CancelableDialog(activity, android.R.style.Theme_Material_Dialog);
        slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        dialog.setPreCancelCallback(() -> preCancels++);
        dialog.setShouldCancelCallback(new CancelableDialog.ShouldCancelCallback() {
            @Override
            public boolean shouldCancelTouch() {
                return allowTouch;
            }

            @Override
            public boolean shouldCancelBackPress() {
                return allowBack;
            }
        });
        // Set false so that any cancel seen here comes from the dialog's own handling, not the
        // platform default.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Events at y 0 with negative x lie left of the dialog window. x = -slop sits exactly on the
     * slop edge; -slop - 1 is one pixel beyond it.
     */
    private boolean touch(int action, float x) {
        return dialog.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    @Test
    public void backPressCancelsUnlessTheCallbackVetoes() {
        allowBack = false;
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // A vetoed back press neither closes the dialog nor runs the pre-cancel callback.
        assertEquals(0, preCancels);

        allowBack = true;
        dialog.onBackPressed();
        assertFalse("setCancelable(false) is ignored", dialog.isShowing());
        assertEquals(1, preCancels);
    }

    @Test
    public void onlyADownEventBeyondTheSlopCancels() {
        assertFalse("within the slop counts as inside", touch(MotionEvent.ACTION_DOWN, -slop));
        assertFalse("only down events cancel", touch(MotionEvent.ACTION_UP, -slop - 1));
        assertFalse(touch(MotionEvent.ACTION_MOVE, -slop - 1));
        assertTrue(dialog.isShowing());

        allowTouch = false;
        assertFalse("the callback vetoes", touch(MotionEvent.ACTION_DOWN, -slop - 1));
        assertTrue(dialog.isShowing());

        allowTouch = true;
        assertTrue(touch(MotionEvent.ACTION_DOWN, -slop - 1));
        assertFalse(dialog.isShowing());
        // Only the one accepted down event is counted, not the vetoed or ignored ones.
        assertEquals(1, preCancels);
    }

    @Test
    public void preCancelRunsOnADirectCancel() {
        dialog.cancel();
        assertEquals(1, preCancels);
        assertFalse(dialog.isShowing());
    }
}
