// Stand-in for Pangle image loader's Downloaders (ad SDK internal, not rebuilt): a new default downloader per call.
package com.bytedance.sdk.component.imageloader.download;

import com.bytedance.sdk.component.imageloader.Downloader;

public class Downloaders {
    public static Downloader createDefault() {
        return new Downloader() {
        };
    }
}
