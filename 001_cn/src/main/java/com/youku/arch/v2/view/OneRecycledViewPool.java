/*
 * Extends RecyclerView's pool with its own count of held holders per view type and the limit set
 * for each type. setMaxRecycledViews records the limit before passing it on, and a type first seen
 * in putRecycledView gets a limit of 5. The count rises on put, falls on a successful get and is
 * reported by getRecycledViewCount. clear resets the counts but keeps the limits.
 */
package com.youku.arch.v2.view;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

/**
 * 扩展RecycledViewPool
 * 记录每个Type的最大Scrap数量和当前Scrap数量
 */

public class OneRecycledViewPool extends RecyclerView.RecycledViewPool {
    private static final int DEFAULT_MAX_SIZE = 5;
    private volatile SparseIntArray mMaxScrap = new SparseIntArray();
    private volatile SparseIntArray mScrapLength = new SparseIntArray();


    @Override
    public void clear() {
        mScrapLength.clear();
        super.clear();
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        mMaxScrap.put(viewType, max);
        super.setMaxRecycledViews(viewType, max);
    }

    /**
     * 获取某个Type的最大Scrap数量，未设置时返回默认值
     *
     * @param viewType type
     * @return 最大可复用的holder数量
     */
    public int getMaxSize(int viewType) {

        // SparseIntArray returns 0 for an absent key, so unset, zero and negative limits all
        // report 5. Example: after setMaxRecycledViews(7, 0), getMaxSize(7) returns 5.
        int result = mMaxScrap.get(viewType);
        if (result <= 0) {
            return DEFAULT_MAX_SIZE;
        }
        return result;
    }

    /**
     * 只能在主线程调用
     *
     * @param scrap 可复用holder
     */
    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // Any other thread gets an IllegalStateException before the pool is touched.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("can not call putRecycledView() outside main thread");
        }

        final int type = scrap.getItemViewType();
        // indexOfKey checks whether a limit exists, not its value, so an explicit limit of 0 is
        // kept.
        if (mMaxScrap.indexOfKey(type) < 0) {
            mMaxScrap.put(type, DEFAULT_MAX_SIZE);
            setMaxRecycledViews(type, DEFAULT_MAX_SIZE);
        }

        int currentLength = mScrapLength.indexOfKey(type) < 0 ? 0 : mScrapLength.get(type);
        // The count rises by one per put and stops at the limit. It falls by one per get.
        if (mMaxScrap.get(type) > currentLength) {
            mScrapLength.put(type, currentLength + 1);
        }

        super.putRecycledView(scrap);
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder holder = super.getRecycledView(viewType);
        // An absent type reads as 0, so the count is never lowered below zero.
        int currentLength = mScrapLength.get(viewType);
        if (holder != null && currentLength > 0) {
            mScrapLength.put(viewType, currentLength - 1);
        }
        return holder;
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        int size = mScrapLength.get(viewType);
        // A count of 0 means this type is untracked or currently empty, so the superclass count is used.
        if (size <= 0) {
            return super.getRecycledViewCount(viewType);
        }
        return size;
    }
}
