/*
 * Decides where a service function runs and where its success or error callback is delivered;
 * ServiceFuncHandler keeps one async and one sync implementation.
 */
package com.youku.arch.function;

public interface ServiceFuncTaskScheduler {

    void execute(Runnable runnable);

    <V extends AbsServiceFunc.ResponseValue> void notifyResponse(V response,
                                                                 final AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback);

    <V extends AbsServiceFunc.ResponseValue> void onError(
            final AbsServiceFunc.ServiceFuncCallback<V> serviceFuncCallback);
}
