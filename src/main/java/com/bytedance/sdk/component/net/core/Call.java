/*
 * A request that runs synchronously via execute or asynchronously via enqueue.
 */
package com.bytedance.sdk.component.net.core;

import java.io.IOException;

public interface Call extends Cloneable {
    Response execute() throws IOException;

    void enqueue(Callback callback);
}
