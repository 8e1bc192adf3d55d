// Replacement for SmartRefreshLayout 1.x's RefreshHeader (not served by Maven Central): a header view that
// takes the layout's primary colours.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);
}
