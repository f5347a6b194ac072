/*
 * Creates threads named with a fixed prefix followed by a per-factory counter. A factory built
 * with "worker" names its threads "worker1", "worker2" and so on, and the atomic counter keeps the
 * numbers distinct under concurrent calls.
 */
package com.youku.live.arch.theadpool;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static transient IpChange $ipChange;

    private AtomicInteger count = new AtomicInteger(0);
    private String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // When $ipChange is set, the call and its arguments go to its ipc$dispatch, and that
        // result is returned instead.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
        }

        Thread t  = new Thread(r);
        t.setName(threadName+count.addAndGet(1));
        return t;
    }
}
