/*
 * Robolectric tests for the ad touch listeners: press-and-hold, rightward and upward swipes, and a
 * tap within a slop. Each listener gets synthetic events through touch or gesture and counts
 * firings in triggers. The result of the last event shows whether the listener consumed it. The
 * xhdpi qualifier fixes the density, so dp thresholds map to exact pixel counts.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// xhdpi: 1dp = 2px
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class InteractTouchListenersTest {
    /**
     * JUnit creates a new instance per test, so each test's count starts at zero.
     */
    private final AtomicInteger triggers = new AtomicInteger();

    private static boolean touch(View.OnTouchListener listener, int action, float x, float y) {
        // No view is passed; the listeners get events directly, all stamped with time 0.
        return listener.onTouch(null, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** down at (0,0), moves to (x,y), releases there; returns what the release reported */
    private static boolean gesture(View.OnTouchListener listener, float x, float y) {
        touch(listener, MotionEvent.ACTION_DOWN, 0, 0);
        touch(listener, MotionEvent.ACTION_MOVE, x, y);
        return touch(listener, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void holdFiresOnlyAfter1500msWithoutMoving() throws InterruptedException {
        InteractViewContainer container = new InteractViewContainer(RuntimeEnvironment.getApplication());
        // The listener drives the container's pressed state, which the asserts read.
        ClickTouchListener hold = new ClickTouchListener(container, triggers::incrementAndGet);
        touch(hold, MotionEvent.ACTION_DOWN, 0, 0);
        assertTrue(container.isPressed());
        assertTrue(touch(hold, MotionEvent.ACTION_UP, 0, 0)); // released at once
        assertEquals(0, triggers.get());
        assertFalse(container.isPressed());

        touch(hold, MotionEvent.ACTION_DOWN, 0, 0);
        touch(hold, MotionEvent.ACTION_MOVE, 19, 0); // under the 10dp slop
        // The events carry no elapsed time, so the hold is timed by the listener's own clock. This
        // real 1600 ms sleep is what passes the 1500 ms mark.
        Thread.sleep(1600);
        assertTrue(touch(hold, MotionEvent.ACTION_UP, 19, 0));
        assertEquals(1, triggers.get());

        touch(hold, MotionEvent.ACTION_DOWN, 0, 0);
        // 19 px above was 9.5 dp; 20 px here is exactly 10 dp, so reaching the bound already
        // cancels.
        touch(hold, MotionEvent.ACTION_MOVE, 0, 20); // 10dp cancels the press
        assertFalse(container.isPressed());
        // A cancelled hold reports its release as not consumed.
        assertFalse(touch(hold, MotionEvent.ACTION_UP, 0, 20));
        assertEquals(1, triggers.get());

        touch(hold, MotionEvent.ACTION_DOWN, 0, 0); // a clean hold after the moved one
        Thread.sleep(1600);
        assertTrue(touch(hold, MotionEvent.ACTION_UP, 0, 0));
        assertEquals(2, triggers.get());
    }

    @Test
    public void horizontalSwipeFiresOnRightSwipeOnly() {
        HorizontalSwipeListener swipe = new HorizontalSwipeListener(triggers::incrementAndGet);
        touch(swipe, MotionEvent.ACTION_DOWN, 0, 0);
        assertFalse(touch(swipe, MotionEvent.ACTION_UP, 0, 0)); // a tap is left to the view
        gesture(swipe, -40, 0);
        assertEquals(0, triggers.get());
        // 40 px rightward is 20 dp; it fires, and the release is consumed.
        assertTrue(gesture(swipe, 40, 0));
        assertEquals(1, triggers.get());
        touch(swipe, MotionEvent.ACTION_DOWN, 0, 0); // a tap after the swipe
        assertFalse(touch(swipe, MotionEvent.ACTION_UP, 0, 0));
        assertEquals(1, triggers.get());
    }

    @Test
    public void verticalSwipeFiresOnUpwardSwipePastThreshold() {
        // 50 px does not fire and 80 px does, so the threshold 30 is in dp: 60 px here.
        VerticalSwipeListener swipe = new VerticalSwipeListener(triggers::incrementAndGet, 30);
        gesture(swipe, 0, -50); // 25dp
        gesture(swipe, 0, 80); // downward
        assertEquals(0, triggers.get());
        gesture(swipe, 0, -80); // 40dp
        assertEquals(1, triggers.get());
        touch(swipe, MotionEvent.ACTION_DOWN, 0, 0); // a tap after the swipe
        assertFalse(touch(swipe, MotionEvent.ACTION_UP, 0, 0));
        assertEquals(1, triggers.get());
    }

    @Test
    public void slopClickFiresOnTapWithinSlop() {
        SlopClickListener click = new SlopClickListener(triggers::incrementAndGet);
        assertFalse(gesture(click, 15, 0)); // moved past 10px
        touch(click, MotionEvent.ACTION_DOWN, 0, 0);
        // A down and an up with no move between them: the distance is also checked on release.
        touch(click, MotionEvent.ACTION_UP, 12, 0); // jumped on release
        assertEquals(0, triggers.get());
        // 5 px on each axis stays within the slop, so the tap fires and is consumed.
        assertTrue(gesture(click, 5, 5));
        assertEquals(1, triggers.get());
    }
}
