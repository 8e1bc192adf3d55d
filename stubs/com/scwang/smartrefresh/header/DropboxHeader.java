// Replacement for SmartRefreshHeader's DropboxHeader (not served by Maven Central): a plain header view painted
// in the layout's primary colours (background, then accent).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class DropboxHeader extends View implements RefreshHeader {
    public DropboxHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Accent colour ignored, unlike the library's header.
        if (colors.length > 0) setBackgroundColor(colors[0]);
    }
}
