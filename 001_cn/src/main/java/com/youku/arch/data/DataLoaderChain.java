/*
 * Runs a list of loaders in order. Each proceed() gives the loader at the current index a fresh
 * chain positioned one step further that carries the current param, and it does nothing once the
 * index reaches the end of the list.
 */
package com.youku.arch.data;

import java.util.List;

public class DataLoaderChain<T> implements Chain<T> {
    private final List<? extends DataLoader<T>> mInterceptors;
    private final int mIndex;
    private T mParam;

    public DataLoaderChain(List<? extends DataLoader<T>> interceptors, int index) {
        mInterceptors = interceptors;
        mIndex = index;
    }

    public DataLoaderChain(List<? extends DataLoader<T>> interceptors, int index, T param) {
        mInterceptors = interceptors;
        mIndex = index;
        mParam = param;
    }

    @Override
    public void proceed() {
        if (mIndex < mInterceptors.size()) {
            // mParam is copied into the new chain at call time, so setParam has to come before
            // proceed for the change to reach later loaders.
            mInterceptors.get(mIndex).process(new DataLoaderChain<>(mInterceptors, mIndex + 1, mParam));
        }
    }

    @Override
    public T getParam() {
        return mParam;
    }

    @Override
    public void setParam(T param) {
        mParam = param;
    }
}
