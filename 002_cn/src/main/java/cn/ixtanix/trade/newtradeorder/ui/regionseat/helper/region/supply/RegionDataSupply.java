/*
 * Process-wide cache of RegionData keyed by performId, held in one LongSparseArray that the lazily
 * created singleton's private constructor makes. Callers add, fetch and remove entries by
 * performId, and a fetch of an absent id returns null. The array itself is accessed without
 * locking.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.supply;

import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;

public class RegionDataSupply{
    //缓存到对应的RegionData
    private LongSparseArray<RegionData> mRegionDataList;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private volatile static RegionDataSupply mInstance;

    private RegionDataSupply() {
        mRegionDataList = new LongSparseArray<>();
    }

    /**
     * 获取RegionSupply instance
     * @return RegionSupply
     */
    public static RegionDataSupply getInstance() {
        if (mInstance == null) {
            synchronized (RegionDataSupply.class) {
                if (mInstance == null) {
                    mInstance = new RegionDataSupply();
                }
            }
        }
        return mInstance;
    }

    public RegionData getRegionDataByPerformId(long performId) {
        return mRegionDataList == null ? null : mRegionDataList.get(performId);
    }

    /**
     * Putting data for an existing performId replaces the earlier data.
     */
    public void addRegionData(long performId, RegionData regionData) {
        if (mRegionDataList != null){
            mRegionDataList.put(performId, regionData);
        }
    }

    public void removeRegionData(long performId) {
        if (mRegionDataList != null){
            mRegionDataList.remove(performId);
        }
    }

}
