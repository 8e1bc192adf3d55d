/*
 * Touch listener that fires the callback on an upward swipe longer than a threshold in dp set by
 * the caller. DOWN records y. Each MOVE updates the latest y and marks the gesture as moved once
 * it is more than 10 pixels away. UP then compares the last MOVE y with the start.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.SdkEnv;
import com.bytedance.sdk.component.adexpress.utils.ViewUtils;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;

public class VerticalSwipeListener implements View.OnTouchListener {

    private float startY;
    private float currentY;
    private boolean moved;
    private InteractCallback callback;
    /**
     * Minimum upward distance in dp, compared after pxToDp conversion; the swipe must strictly
     * exceed it.
     */
    private int threshold;

    public VerticalSwipeListener(InteractCallback callback, int threshold) {
        this.callback = callback;
        this.threshold = threshold;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                startY = event.getY();
                moved = false;
            }break;
            case MotionEvent.ACTION_MOVE:{
                currentY = event.getY();
                if (Math.abs(currentY - startY) > 10){
                    moved = true;
                }
            }break;
            case MotionEvent.ACTION_UP:{
                if (!moved) {
                    return false;
                }
                int removeShakeDistance = ViewUtils.pxToDp(SdkEnv.getContext(), Math.abs(currentY - startY));
                // Upward means y decreased, because screen y grows downward. Example: start 400
                // and last MOVE 250 is a 150 px upward move.
                if (currentY - startY < 0 && removeShakeDistance > threshold){
                    if (null != callback) {
                        callback.onTrigger();
                    }
                }
            }break;
        }
        return true;
    }
}
