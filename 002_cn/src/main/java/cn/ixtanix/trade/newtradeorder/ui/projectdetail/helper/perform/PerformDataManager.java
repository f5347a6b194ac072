/*
 * Keeps one HNPerformDataConfigure and one DMPerformDataConfigure per project id inside a
 * process-wide singleton. Each is created on first request and dropped on remove. It also turns
 * perform ids into reverse-order keys by flipping their low 31 bits.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform;

import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;

/**
 * 按项目保存演出数据
 */

public class PerformDataManager {

    private LongSparseArray<HNPerformDataConfigure> mPerformDataWrapper = new LongSparseArray<>();

    private LongSparseArray<DMPerformDataConfigure> mDMPerformDataWrapper = new LongSparseArray<>();

    private static PerformDataManager mInstance;

    /**
     * Returns an existing instance without locking. Otherwise the synchronized block repeats the
     * null check, so concurrent first calls create a single instance.
     */
    public static PerformDataManager getInstance(){
        if (mInstance != null) {
            return mInstance;
        }

        synchronized (PerformDataManager.class) {
            if (mInstance == null) {
                mInstance = new PerformDataManager();
            }
            return mInstance;
        }
    }

    private PerformDataManager(){}

    /**
     * 将performId的低31位按位取反，得到倒序的索引
     */
    public static long calculationPerformId(Perform perform) {
        // For ids from 0 to 2147483647 a larger id gives a smaller key: 5 becomes 2147483642 and
        // 10 becomes 2147483637. A null perform gives -1.
        return perform != null ? perform.getPerformId() ^ 0x7FFFFFFF : -1;
    }

    /**
     * Gives the same key as the Perform overload for the same id.
     */
    public static long calculationPerformId(SkuPerform skuPerform) {
        return skuPerform != null ? skuPerform.performId ^ 0x7FFFFFFF : -1;
    }

    public static long calculationPerformId(long performId) {
        return performId ^ 0x7FFFFFFF;
    }


    /**
     * Get-or-create: repeated calls for one project id return the same object until
     * removeHNPerformData drops it.
     */
    public HNPerformDataConfigure getHNPerformDataConfigure(long projectId){
        HNPerformDataConfigure performDataConfigure = mPerformDataWrapper.get(projectId);

        if (performDataConfigure == null) {
            performDataConfigure = new HNPerformDataConfigure();
            mPerformDataWrapper.put(projectId, performDataConfigure);
        }

        return performDataConfigure;
    }

    public void removeHNPerformData(long projectId){
        mPerformDataWrapper.remove(projectId);
    }

    /**
     * Same get-or-create for the DM data, kept in a separate map so both kinds can exist for one
     * project id.
     */
    public DMPerformDataConfigure getDMPerformDataConfigure(long projectId){
        DMPerformDataConfigure performDataConfigure = mDMPerformDataWrapper.get(projectId);

        if (performDataConfigure == null) {
            performDataConfigure = new DMPerformDataConfigure();
            mDMPerformDataWrapper.put(projectId, performDataConfigure);
        }

        return performDataConfigure;
    }

    public void removeDMPerformData(long projectId){
        mDMPerformDataWrapper.remove(projectId);
    }
}
