// Stand-in for Pangle image loader's Logger (ad SDK internal, not rebuilt): where the loader writes its log lines.
package com.bytedance.sdk.component.imageloader;

public interface Logger {
    void log(String message);
}
