// Replacement for MZBannerView's holder factory (com.zhouwei.mzbanner, not served by Maven Central).
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder<?>> {
    VH createViewHolder();
}
