// Stand-in for Pangle image loader's Downloader (ad SDK internal, not rebuilt): a type ImageManager hands out.
package com.bytedance.sdk.component.imageloader;

public interface Downloader {
}
