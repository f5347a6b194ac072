/*
 * Base for a service function that carries its own input and result callback: a caller stores the
 * request values and callback through the setters, then run() passes the stored input to the
 * subclass's doServiceFunc. Every method first reads the static $ipChange hook, and when
 * AndroidInstantRuntime.support accepts the method's id the call goes to ipc$dispatch instead of
 * the body below.
 */
package com.youku.arch.function;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsServiceFunc<I, O> implements IServiceFunc<I> {
    private static transient IpChange $ipChange;

    private I mRequestValues;
    private ServiceFuncCallback<O> mServiceFuncCallback;

    public I getRequestValues() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46250")) {
            return (I) change.ipc$dispatch("46250", new Object[]{this});
        }
        return mRequestValues;
    }

    public void setRequestValues(I requestValues) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46266")) {
            change.ipc$dispatch("46266", new Object[]{this, requestValues});
            return;
        }
        mRequestValues = requestValues;
    }

    public ServiceFuncCallback<O> getServiceFuncCallback() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46280")) {
            return (ServiceFuncCallback<O>) change.ipc$dispatch("46280", new Object[]{this});
        }
        return mServiceFuncCallback;
    }

    public void setServiceFuncCallback(ServiceFuncCallback<O> serviceFuncCallback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46296")) {
            change.ipc$dispatch("46296", new Object[]{this, serviceFuncCallback});
            return;
        }
        mServiceFuncCallback = serviceFuncCallback;
    }

    /**
     * Package-private, so it is started from inside this package, as ServiceFuncHandler does; it
     * reads mRequestValues at call time, so setRequestValues has to happen first.
     */
    void run() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "46338")) {
            change.ipc$dispatch("46338", new Object[]{this});
            return;
        }
        doServiceFunc(mRequestValues);
    }

    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    /**
     * onError carries no detail, so a caller learns only that the call failed.
     */
    public interface ServiceFuncCallback<R> {
        void onSuccess(R response);

        void onError();
    }

}
