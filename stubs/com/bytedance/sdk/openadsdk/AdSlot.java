// Stand-in for Pangle's AdSlot (ad request description; ad service, not rebuilt): the fields the event code reads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId = "", bidAdm;
    public int nativeAdType;

    public String getCodeId() { return codeId; }

    public String getBidAdm() { return bidAdm; }

    public int getNativeAdType() { return nativeAdType; }
}
