// Stand-in for Pangle image loader's ExecutorFactory (ad SDK internal, not rebuilt): the loader's default thread pool.
package com.bytedance.sdk.component.imageloader.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorFactory {
    public static ExecutorService createDefault() {
        return Executors.newCachedThreadPool();
    }
}
