/*
 * Touch listener for a press-and-hold interaction. DOWN records the time and position and starts
 * the container's press effect. A MOVE of 10 dp or more on either axis cancels the press. UP fires
 * the callback only if the finger stayed put and was held at least 1500 ms. The fields carry the
 * DOWN state across the later events of the same gesture.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.SdkEnv;
import com.bytedance.sdk.component.adexpress.utils.ViewUtils;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

/**
 * 按住交互：按住 1500ms 以上且未移动时松手触发回调；
 * 移动超过 10dp 或提前松手则取消按压
 */
public class ClickTouchListener implements View.OnTouchListener {

    private InteractViewContainer container;

    private InteractCallback callback;

    private long downTime;

    private float startX;

    private float startY;

    // 是否移动
    private boolean moved;

    public ClickTouchListener(InteractViewContainer container, InteractCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                downTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
                // Reset on every DOWN so that a move in an earlier gesture cannot block this one.
                moved = false;
                container.startPress();
            }
            break;
            case MotionEvent.ACTION_MOVE:{
                float moveX = event.getX() ;
                float moveY = event.getY() ;
                if (Math.abs(moveX - startX) >= ViewUtils.dpToPx(SdkEnv.getContext(),10) ||
                    Math.abs(moveY - startY) >= ViewUtils.dpToPx(SdkEnv.getContext(),10)){
                    moved = true;
                    container.cancelPress();
                }
            }break;
            case MotionEvent.ACTION_UP:{
                if (moved) {
                    // The press was already cancelled during MOVE, so the UP is returned
                    // unconsumed without another cancel.
                    return false;
                }
                // Example: DOWN at t=1000 and UP at t=2600 gives 1600 ms, so the callback fires.
                // An UP at t=2000 cancels the press instead.
                if (System.currentTimeMillis() - downTime >= 1500) {
                    if (callback != null) {
                        callback.onTrigger();
                    }
                } else {
                    container.cancelPress();
                }
            }
        }
        return true;
    }
}
