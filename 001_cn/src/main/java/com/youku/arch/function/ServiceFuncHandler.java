/*
 * Runs service functions and routes their outcome back to the caller. execute stores the request
 * values in the function, swaps the caller's callback for a UiCallbackWrapper, then runs the
 * function through the async or the sync scheduler. When the function reports through that
 * wrapper, the handler forwards success or error to the async scheduler, which posts the caller's
 * callback to its Handler. Methods check the static $ipChange hook first and forward to
 * ipc$dispatch when AndroidInstantRuntime.support accepts their id.
 */
package com.youku.arch.function;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class ServiceFuncHandler {
    private static transient IpChange $ipChange;

    /**
     * Shared handler built lazily by getInstance; the public constructor can still make separate
     * handlers with other schedulers.
     */
    private static ServiceFuncHandler INSTANCE;

    private final ServiceFuncTaskScheduler mServiceTaskAsyncScheduler;
    private final ServiceFuncTaskScheduler mServiceTaskSyncScheduler;

    public ServiceFuncHandler(ServiceFuncTaskScheduler serviceTaskAsyncScheduler, ServiceFuncTaskScheduler serviceTaskSyncScheduler) {
        mServiceTaskAsyncScheduler = serviceTaskAsyncScheduler;
        mServiceTaskSyncScheduler = serviceTaskSyncScheduler;
    }

    /**
     * The first call creates the handler with a thread-pool scheduler for async work and an
     * in-thread scheduler for sync work; later calls return that same object.
     */
    public static ServiceFuncHandler getInstance() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46815")) {
            return (ServiceFuncHandler) change.ipc$dispatch("46815", new Object[0]);
        }
        if (INSTANCE == null) {
            INSTANCE = new ServiceFuncHandler(new ServiceFuncTaskThreadPoolScheduler(),
                    new ServiceFuncTaskThreadSyncScheduler());
        }
        return INSTANCE;
    }

    public <T, R> void execute(final AbsServiceFunc<T, R> absServiceFunction, T requestValues,
                                             AbsServiceFunc.ServiceFuncCallback<R> callback, final boolean async) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46823")) {
            change.ipc$dispatch("46823", new Object[]{this, absServiceFunction, requestValues, callback, Boolean.valueOf(async)});
            return;
        }
        // A null function is ignored, so the callback is never called in that case.
        if (absServiceFunction == null) {
            return;
        }
        absServiceFunction.setRequestValues(requestValues);
        // The wrapper makes the function's onSuccess or onError go through notifyResponse or
        // notifyError rather than straight to the caller; a null caller callback is kept inside
        // the wrapper, and results are then dropped.
        absServiceFunction.setServiceFuncCallback(new UiCallbackWrapper(callback, this, async));
        if(async) {
            mServiceTaskAsyncScheduler.execute(new Runnable() {
                private static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (AndroidInstantRuntime.support(change, "46515")) {
                        change.ipc$dispatch("46515", new Object[]{this});
                        return;
                    }
                    absServiceFunction.run();
                }
            });
        } else {
            // With the schedulers from getInstance, the function runs on the calling thread before
            // execute returns.
            mServiceTaskSyncScheduler.execute(new Runnable() {
                private static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (AndroidInstantRuntime.support(change, "46793")) {
                        change.ipc$dispatch("46793", new Object[]{this});
                        return;
                    }
                    absServiceFunction.run();
                }
            });
        }
    }

    /**
     * Delivers through the async scheduler, so with getInstance's schedulers onSuccess is posted
     * to that scheduler's Handler and runs later on its thread.
     */
    public <V extends AbsServiceFunc.ResponseValue> void notifyResponse(final V response, final AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback, final boolean async) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46845")) {
            change.ipc$dispatch("46845", new Object[]{this, response, serviceFuncCallback, Boolean.valueOf(async)});
            return;
        }
        mServiceTaskAsyncScheduler.notifyResponse(response, serviceFuncCallback);
    }

    /**
     * Private, yet called by the nested UiCallbackWrapper; it passes onError through the async
     * scheduler the same way notifyResponse passes success.
     */
    private <V extends AbsServiceFunc.ResponseValue> void notifyError(AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback, boolean async) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46854")) {
            change.ipc$dispatch("46854", new Object[]{this, serviceFuncCallback, Boolean.valueOf(async)});
            return;
        }
        mServiceTaskAsyncScheduler.onError(serviceFuncCallback);
    }

    /**
     * Wraps the caller's callback and remembers the handler and the async flag that were given to
     * execute.
     */
    public static final class UiCallbackWrapper<V extends AbsServiceFunc.ResponseValue> implements AbsServiceFunc.ServiceFuncCallback<V> {
        private static transient IpChange $ipChange;
        private final AbsServiceFunc.ServiceFuncCallback<V> mCallback;
        private final ServiceFuncHandler mServiceFuncHandler;
        private final boolean mAsyncExecute;

        public UiCallbackWrapper(AbsServiceFunc.ServiceFuncCallback<V> callback, ServiceFuncHandler serviceFuncHandler, boolean async) {
            mCallback = callback;
            mServiceFuncHandler = serviceFuncHandler;
            mAsyncExecute = async;
        }

        @Override
        public void onSuccess(V response) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46579")) {
                change.ipc$dispatch("46579", new Object[]{this, response});
                return;
            }
            if (mCallback != null) {
                mServiceFuncHandler.notifyResponse(response, mCallback, mAsyncExecute);
            }
        }

        @Override
        public void onError() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46640")) {
                change.ipc$dispatch("46640", new Object[]{this});
                return;
            }
            if (mCallback != null) {
                mServiceFuncHandler.notifyError(mCallback, mAsyncExecute);
            }
        }
    }
}
