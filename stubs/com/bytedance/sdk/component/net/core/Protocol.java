// Stand-in for Pangle net core's Protocol (ad SDK internal, not rebuilt): the one protocol the URLConnection engine reports.
package com.bytedance.sdk.component.net.core;

public enum Protocol {
    HTTP_1_1
}
