/*
 * Touch listener that fires the callback when a gesture ends after moving right. A MOVE more than
 * 10 pixels from the DOWN x marks the gesture as moved. On UP, the distance from the DOWN x to the
 * last MOVE x is converted to dp and must exceed 5, with the finger having moved rightward.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.SdkEnv;
import com.bytedance.sdk.component.adexpress.utils.ViewUtils;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;

/**
 * Fires the callback on a left-to-right swipe.
 */
public class HorizontalSwipeListener implements View.OnTouchListener {

    private float startX;
    private float currentX;
    private boolean moved;
    private InteractCallback callback;

    public HorizontalSwipeListener(InteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                startX = event.getX();
                moved = false;
            }break;
            case MotionEvent.ACTION_MOVE:{
                currentX = event.getX();
                if (Math.abs(currentX - startX) > 10){
                    moved = true;
                }
            }break;
            case MotionEvent.ACTION_UP:{
                // A gesture that never passed the 10 px mark returns false, so the UP is not
                // consumed.
                if (!moved) {
                    return false;
                }
                int removeShakeDistance = ViewUtils.pxToDp(SdkEnv.getContext(), Math.abs(currentX - startX));
                // Only the last MOVE x counts, not the UP position. Example: DOWN at 100 and last
                // MOVE at 130 gives 30 px; if that converts to more than 5 dp, the callback fires.
                // A leftward move never fires it.
                if (currentX > startX && removeShakeDistance > 5) { // 滑动触发
                    if (null != callback) {
                        callback.onTrigger();
                    }
                }


            }break;
        }
        return true;
    }
}
