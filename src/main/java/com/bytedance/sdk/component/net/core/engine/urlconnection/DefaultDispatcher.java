/*
 * Holds the shared state for the calls of one config: a running list that newCall fills, a ready
 * list for calls being executed, a request limit of 64 by default, and the thread pool that
 * enqueue uses. The lists are copy-on-write, so pool threads can add, remove and count entries
 * without locking.
 */
package com.bytedance.sdk.component.net.core.engine.urlconnection;

import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultDispatcher extends Dispatcher {

    private List<Call> runningCalls = new CopyOnWriteArrayList<>();

    private List<Call> readyCalls = new CopyOnWriteArrayList<>();

    private AtomicInteger maxRequests = new AtomicInteger(64);

    private ExecutorService executorService;

    public DefaultDispatcher() {
        if (executorService == null) {
            // Zero core threads and a SynchronousQueue mean each submitted task goes straight to
            // an idle thread or to a new one, with no queueing and no thread cap; idle threads end
            // after 20 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 20L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "systemHttp Dispatcher");
                    t.setDaemon(false);
                    t.setPriority(Thread.MAX_PRIORITY);
                    return t;
                }

            });
        }
    }


    @Override
    public ExecutorService getExecutorService() {
        return executorService;
    }

    @Override
    public void setMaxRequests(int maxRequests) {
        this.maxRequests.set(maxRequests);
    }

    @Override
    public int getMaxRequests() {
        return maxRequests.get();
    }

    @Override
    public List<Call> getRunningCalls() {
        return runningCalls;
    }

    @Override
    public List<Call> getReadyCalls() {
        return readyCalls;
    }

}
