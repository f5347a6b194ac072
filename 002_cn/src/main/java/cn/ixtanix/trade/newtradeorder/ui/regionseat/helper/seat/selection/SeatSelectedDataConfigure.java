/*
 * Keeps one seat-selection holder per page id in a process-wide singleton, so every caller using
 * the same page id shares one SingletonInner until removeSelectionInfo drops it.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection;

import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.utils.SingletonInner;

public class SeatSelectedDataConfigure {
    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SeatSelectedDataConfigure mInstance;
    private LongSparseArray<SingletonInner> mSeatDataList;

    private SeatSelectedDataConfigure() {
        this.mSeatDataList = new LongSparseArray();
    }

    public static SeatSelectedDataConfigure getInstance() {
        if (mInstance == null) {
            synchronized (SeatSelectedDataConfigure.class) {
                if (mInstance == null) {
                    mInstance = new SeatSelectedDataConfigure();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates and stores an empty holder the first time a page id is asked for, then returns that
     * same object on every later call until it is removed.
     */
    public SingletonInner getSeatSelectionInfo(long pageId) {
        if (this.mSeatDataList == null) {
            return null;
        }
        if (this.mSeatDataList.get(pageId) == null) {
            SingletonInner innerData = new SingletonInner();
            this.mSeatDataList.put(pageId, innerData);
            return innerData;
        }
        return this.mSeatDataList.get(pageId);
    }

    public void removeSelectionInfo(long pageId) {
        if (this.mSeatDataList != null) {
            this.mSeatDataList.remove(pageId);
        }
    }
}
