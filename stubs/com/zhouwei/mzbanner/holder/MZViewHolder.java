// Replacement for MZBannerView's page holder interface (com.zhouwei.mzbanner, not served by Maven Central).
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
