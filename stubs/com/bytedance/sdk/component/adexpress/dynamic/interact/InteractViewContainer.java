// Stand-in for Pangle adexpress's InteractViewContainer (ad SDK internal, not rebuilt): draws no press animation, shows the press as the view's pressed state.
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.widget.FrameLayout;

public class InteractViewContainer extends FrameLayout {
    public InteractViewContainer(Context context) {
        super(context);
    }

    public void startPress() {
        setPressed(true);
    }

    public void cancelPress() {
        setPressed(false);
    }
}
