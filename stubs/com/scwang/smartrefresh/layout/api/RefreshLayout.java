// Replacement for SmartRefreshLayout 1.x's RefreshLayout (not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
