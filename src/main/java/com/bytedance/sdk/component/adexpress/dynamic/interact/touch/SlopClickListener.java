/*
 * Tap listener that tolerates small jitter. The callback fires on UP only if neither any MOVE nor
 * the UP point itself strayed 10 pixels or more from the DOWN point on either axis. The moved flag
 * persists across events and is cleared on UP or CANCEL so it does not carry into the next
 * gesture.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;

public class SlopClickListener implements View.OnTouchListener {

    private float startX;
    private float startY;
    // 是否移动
    private boolean moved;
    private InteractCallback callback;
    // 可容忍的移动距离
    private static int touchSlop = 10;

    public SlopClickListener(InteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                startX = event.getX();
                startY = event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE:{
                float moveX = event.getX() ;
                float moveY = event.getY() ;
                if (Math.abs(moveX - startX) >= touchSlop ||
                    Math.abs(moveY - startY) >= touchSlop){
                    moved = true;
                }
            }break;
            case MotionEvent.ACTION_UP:{
                if (moved) {
                    moved = false;
                    return false;
                }

                float upX = event.getX();
                float upY = event.getY();

                // The UP point is checked as well, so movement after the last MOVE still counts.
                // Example: DOWN at (50,50) and UP at (50,62) differ by 12, which does not trigger.
                if (Math.abs(upX - startX) >= touchSlop ||
                        Math.abs(upY - startY) >= touchSlop){
                    moved = false;
                } else {
                    if (callback != null) {
                        callback.onTrigger();
                    }
                }
            }break;

            case MotionEvent.ACTION_CANCEL:{
                moved = false;
            }break;
        }
        return true;
    }
}
