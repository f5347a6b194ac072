/*
 * Scheduler that does everything at once on the calling thread: execute runs the runnable, and
 * success or error go straight to the callback before the method returns.
 */
package com.youku.arch.function;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class ServiceFuncTaskThreadSyncScheduler implements ServiceFuncTaskScheduler {
    private static transient IpChange $ipChange;

    /**
     * Package-private, so it is built inside this package, as ServiceFuncHandler.getInstance does.
     */
    ServiceFuncTaskThreadSyncScheduler() {
    }

    @Override
    public void execute(Runnable runnable) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46283")) {
            change.ipc$dispatch("46283", new Object[]{this, runnable});
            return;
        }
        // Any exception from the runnable reaches the caller of execute, and through
        // ServiceFuncHandler.execute the caller of that.
        runnable.run();
    }

    @Override
    public <V extends AbsServiceFunc.ResponseValue> void notifyResponse(V response, AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46289")) {
            change.ipc$dispatch("46289", new Object[]{this, response, serviceFuncCallback});
            return;
        }
        // A null callback throws NullPointerException here.
        serviceFuncCallback.onSuccess(response);
    }

    @Override
    public <V extends AbsServiceFunc.ResponseValue> void onError(AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46294")) {
            change.ipc$dispatch("46294", new Object[]{this, serviceFuncCallback});
            return;
        }
        serviceFuncCallback.onError();
    }
}
