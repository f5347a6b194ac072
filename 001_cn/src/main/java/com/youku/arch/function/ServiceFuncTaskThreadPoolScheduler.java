/*
 * Async scheduler: execute hands the work to TaskRunnerProviderProxy, and notifyResponse and
 * onError post the callback to a Handler so it runs later on that Handler's thread. Each method
 * checks the static $ipChange hook before its body.
 */
package com.youku.arch.function;

import android.os.Handler;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;

public class ServiceFuncTaskThreadPoolScheduler implements ServiceFuncTaskScheduler {
    private static transient IpChange $ipChange;

    /**
     * Default thread pool size
     */
    public static final int POOL_SIZE = 2;

    /**
     * Max thread pool size
     */
    public static final int MAX_POOL_SIZE = 4;

    /**
     * Timeout
     */
    public static final int TIMEOUT = 30;

    /**
     * Android's no-argument Handler binds to the Looper of the thread that builds this scheduler,
     * which under ServiceFuncHandler.getInstance is the thread of its first call; that thread
     * needs a Looper or construction throws.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void execute(Runnable runnable) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46302")) {
            change.ipc$dispatch("46302", new Object[]{this, runnable});
            return;
        }
        // Runs wherever TaskRunnerProviderProxy schedules it; this class adds no queue of its own.
        TaskRunnerProviderProxy.execute(runnable);
    }

    @Override
    public <V extends AbsServiceFunc.ResponseValue> void notifyResponse(final V response,
                                                                        final AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46343")) {
            change.ipc$dispatch("46343", new Object[]{this, response, serviceFuncCallback});
            return;
        }
        // Posting defers onSuccess until after notifyResponse returns, so it never runs inside the
        // caller's stack.
        mHandler.post(new Runnable() {
            private static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "46434")) {
                    change.ipc$dispatch("46434", new Object[]{this});
                    return;
                }
                serviceFuncCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends AbsServiceFunc.ResponseValue> void onError(
            final AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46366")) {
            change.ipc$dispatch("46366", new Object[]{this, serviceFuncCallback});
            return;
        }
        // onError is deferred to the Handler's thread the same way, so success and error are
        // delivered on one thread.
        mHandler.post(new Runnable() {
            private static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "46245")) {
                    change.ipc$dispatch("46245", new Object[]{this});
                    return;
                }
                serviceFuncCallback.onError();
            }
        });
    }
}
