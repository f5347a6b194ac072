package com.youku.middlewareservice.provider.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool whose threads carry its name ("page 0-1", "page 0-2", ...).
 */
public class YKExecutorService extends ThreadPoolExecutor {

    public YKExecutorService(final String name, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                             TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + mCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
