/*
 * Abstract contract for a dispatcher that exposes its executor, a settable request limit, and its
 * running and ready call lists.
 */
package com.bytedance.sdk.component.net.core;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class Dispatcher
{
    public abstract ExecutorService getExecutorService();

    public abstract int getMaxRequests();

    public abstract void setMaxRequests(final int maxRequests);

    public abstract List<Call> getRunningCalls();

    public abstract List<Call> getReadyCalls();
}
