/*
 * Holds one configuration entry: a type code, a payload of generic type T, a context fixed at
 * construction, an index and a merge flag. Each accessor first asks AndroidInstantRuntime whether
 * the shared $ipChange hook handles its key. If it does, the call is forwarded with this object
 * and any argument boxed in an array; otherwise the plain field is read or written. No call order
 * is required.
 */
package com.youku.arch.v2.core;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class Config<T> {

    // Hot-patch hook; when a patch is installed, calls are dispatched through it.
    private static transient IpChange $ipChange;

    /**
     * Holds -1 until setType is called, while index and merge start at 0 and false.
     */
    private int mType = -1;

    private T mData;

    /**
     * Final and set only by the constructor, so getContext returns the same reference for the
     * object's whole life; null is not checked.
     */
    private final IContext mContext;

    private int index;

    private boolean merge;

    public Config(IContext context) {
        mContext = context;
    }

    public int getType() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "45141")) {
            // The dispatched Object is cast to Integer and unboxed, so a null or non-Integer
            // result throws here.
            return (Integer) ipChange$.ipc$dispatch("45141", new Object[]{this});
        }
        return mType;
    }

    public void setType(int type) {
        IpChange ipChange$ = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange$, "45147")) {
            mType = type;
        } else {
            // The field is not changed on this path; any update is left to the dispatched code.
            ipChange$.ipc$dispatch("45147", new Object[]{this, Integer.valueOf(type)});
        }
    }

    public T getData() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "45153")) {
            // The cast is unchecked, so a wrongly typed dispatch result fails only where the
            // caller uses the value.
            return (T) ipChange$.ipc$dispatch("45153", new Object[]{this});
        }
        return mData;
    }

    public void setData(T data) {
        IpChange ipChange$ = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange$, "45164")) {
            mData = data;
        } else {
            ipChange$.ipc$dispatch("45164", new Object[]{this, data});
        }
    }

    public IContext getContext() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "45169")) {
            return (IContext) ipChange$.ipc$dispatch("45169", new Object[]{this});
        }
        return mContext;
    }

    public int getIndex() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "45172")) {
            return (Integer) ipChange$.ipc$dispatch("45172", new Object[]{this});
        }
        return index;
    }

    public void setIndex(int index) {
        IpChange ipChange$ = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange$, "45180")) {
            this.index = index;
        } else {
            ipChange$.ipc$dispatch("45180", new Object[]{this, Integer.valueOf(index)});
        }
    }

    public boolean isMerge() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "45192")) {
            return (Boolean) ipChange$.ipc$dispatch("45192", new Object[]{this});
        }
        return merge;
    }

    public void setMerge(boolean merge) {
        IpChange ipChange$ = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange$, "45209")) {
            this.merge = merge;
        } else {
            ipChange$.ipc$dispatch("45209", new Object[]{this, Boolean.valueOf(merge)});
        }
    }
}
