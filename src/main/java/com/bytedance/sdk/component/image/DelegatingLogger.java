/*
 * Forwards each message to the delegate logger when one is set, and silently drops it otherwise.
 */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.imageloader.Logger;

public class DelegatingLogger implements Logger {
    private Logger delegate;

    @Override
    public void log(String s) {
        if (delegate != null) {
            delegate.log(s);
        }
    }
}
