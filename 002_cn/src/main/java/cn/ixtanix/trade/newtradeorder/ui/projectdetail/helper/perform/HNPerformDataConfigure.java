/*
 * Holds one project's SKU-based show data: the perform bases, the selected and last-clicked base,
 * perform and price, and project-level values. Those values are the seat map image, atomSplit, the
 * project id and the prior-pay and BBC flags. PerformDataManager creates one instance per project
 * id. getSkuIdByDmPriceId maps a price id to a SKU id through the selected perform's SKU list, so
 * the selected perform must be set first. isSinglePerform filters the bases by privilege
 * permission, and optionally by seat choosing, before counting. clearData and
 * clearSelectedPerformData reset the state for reuse.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform;

import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 演出数据保存管理类
 */

public class HNPerformDataConfigure {
    private SkuPerformBase mLastClickedSkuPerformBase;
    private SkuPerform mLastClickedSkuPerform;
    private SkuPrice mLastClickedSkuPrice;
    private List<SkuPerformBase> mSkuPerformBaseList;
    private SkuPerformBase mSelectedSkuPerformBase;
    private SkuPerform mSelectedSkuPerform;
    private SkuPrice mSelectedSkuPrice;

    /**
     * 从大麦的PriceId得到SkuPrice的映射
     **/
    private LongSparseArray<SkuPrice> mSkuPriceSparseArray;
    /**
     * 座位图，选座用
     */
    private String mSeatVenueImg;
    /**
     * Defaults to 1 and is set back to 1 by clearData.
     */
    private int atomSplit = 1;
    /**
     * Stays 0 until set; clearData sets it to -1.
     */
    private long mProjectId;
    /**
     * 是否支持先付后选
     */
    private boolean mIsPriorPay;
    /**
     * 是否走BBC下单流程
     */
    private boolean mIsBBC;

    /**
     * Package-private, so instances come from PerformDataManager.getHNPerformDataConfigure.
     */
    HNPerformDataConfigure() {
    }

    public int getAtomSplit() {
        return atomSplit;
    }

    public void setAtomSplit(int atomSplit) {
        this.atomSplit = atomSplit;
    }

    public void setProjectId(long projectId) {
        mProjectId = projectId;
    }

    public long getProjectId() {
        return mProjectId;
    }


    public boolean isIsPriorPay() {
        return mIsPriorPay;
    }

    public void setIsPriorPay(boolean mIsPriorPay) {
        this.mIsPriorPay = mIsPriorPay;
    }

    public boolean isIsBBC() {
        return mIsBBC;
    }

    public void setIsBBC(boolean mIsBBC) {
        this.mIsBBC = mIsBBC;
    }

    public void setSeatImg(String seatVenueImg) {
        mSeatVenueImg = seatVenueImg;
    }

    public String getSeatImg() {
        return mSeatVenueImg;
    }

    public void setSkuPerformBase(List<SkuPerformBase> performBases) {
        mSkuPerformBaseList = performBases;
    }

    public List<SkuPerformBase> getSkuPerformBase() {
        return mSkuPerformBaseList;
    }

    public SkuPerformBase getSelectedSkuPerformBase() {
        return mSelectedSkuPerformBase;
    }

    public void setSelectedSkuPerformBase(SkuPerformBase selectedSkuPerformBase) {
        mSelectedSkuPerformBase = selectedSkuPerformBase;
    }

    public SkuPerform getSelectedSkuPerform() {
        return mSelectedSkuPerform;
    }

    public void setSelectedSkuPerform(SkuPerform selectedSkuPerform) {
        mSelectedSkuPerform = selectedSkuPerform;
    }

    public SkuPrice getSelectedSkuPrice() {
        return mSelectedSkuPrice;
    }

    public void setSelectedSkuPrice(SkuPrice selectedSkuPrice) {
        mSelectedSkuPrice = selectedSkuPrice;
    }

    public SkuPerformBase getLastClickedSkuPerformBase() {
        return mLastClickedSkuPerformBase;
    }

    public void setLastClickedSkuPerformBase(SkuPerformBase lastClickedSkuPerformBase) {
        mLastClickedSkuPerformBase = lastClickedSkuPerformBase;
    }

    public SkuPerform getLastClickedSkuPerform() {
        return mLastClickedSkuPerform;
    }

    public void setLastClickedSkuPerform(SkuPerform lastClickedSkuPerform) {
        mLastClickedSkuPerform = lastClickedSkuPerform;
    }

    public SkuPrice getLastClickedSkuPrice() {
        return mLastClickedSkuPrice;
    }

    public void setLastClickedSkuPrice(SkuPrice lastClickedSkuPrice) {
        mLastClickedSkuPrice = lastClickedSkuPrice;
    }

    /**
     * Returns -1 in three cases: no perform is selected, its SKU list is null or empty, or no SKU
     * has the given price id. The lookup table is built from the selected perform's skuList on the
     * first call and then reused. Only clearSelectedPerformData or clearData drops it, so call one
     * of them after changing the selected perform for the table to follow the new list. Example: a
     * skuList holding priceId 301 with skuId 9001 makes 301 return 9001 and 302 return -1.
     */
    public long getSkuIdByDmPriceId(long dmPriceId) {
        long skuId = -1;
        if (mSelectedSkuPerform != null && mSelectedSkuPerform.skuList != null && !mSelectedSkuPerform.skuList.isEmpty()) {
            if (mSkuPriceSparseArray == null) {
                mSkuPriceSparseArray = new LongSparseArray<>();
                for (SkuPrice skuPrice : mSelectedSkuPerform.skuList) {
                    // append replaces the value when the key is already present, so with duplicate
                    // price ids the last SKU in the list wins.
                    mSkuPriceSparseArray.append(skuPrice.priceId, skuPrice);
                }
            }

            SkuPrice skuPrice = mSkuPriceSparseArray.get(dmPriceId);
            if (skuPrice != null) {
                skuId = skuPrice.skuId;
            }
        }

        return skuId;
    }

    /**
     * True for a null or empty list. With the flag set, only seat-choosing performs that also
     * allow privilege buying are kept; without it, only privilege-buy performs. The result is true
     * only if one base with one perform is left; if everything is filtered away, it is false.
     */
    public boolean isSinglePerform(boolean isSeatPickFlag) {
        if (mSkuPerformBaseList == null || mSkuPerformBaseList.isEmpty()) {
            return true;
        }

        List<SkuPerformBase> skuPerformBaseList;
        if (isSeatPickFlag) {
            skuPerformBaseList = filterChooseSeatPerforms(mSkuPerformBaseList);
        } else {
            skuPerformBaseList = filterPrivilegePerforms(mSkuPerformBaseList);
        }

        int performSize = skuPerformBaseList.size();

        return performSize == 1 && skuPerformBaseList.get(0).getPerforms() != null && skuPerformBaseList.get(0).getPerforms().size() == 1;
    }

    /**
     * 过滤出支持选座购买的场次信息
     */
    private List<SkuPerformBase> filterChooseSeatPerforms(List<SkuPerformBase> oldPerformBases) {
        ArrayList<SkuPerformBase> performBases = new ArrayList<>();
        for (SkuPerformBase performBase : oldPerformBases) {
            // A base without privilege-buy permission is dropped whole, whatever its performs
            // allow.
            if (performBase.permissionWithPrivilegeBuy) {
                List<SkuPerform> performList = performBase.getPerforms();
                ArrayList<SkuPerform> performList1 = new ArrayList<>();
                boolean flag = false;
                for (SkuPerform perform : performList) {
                    // Only chooseSeatType 1 counts as seat choosing. Any other value, or a perform
                    // without privilege permission, is skipped.
                    if (perform.chooseSeatType != 1 || !perform.permissionWithPrivilegeBuy) {
                        continue;
                    }
                    flag = true;
                    performList1.add(perform);
                }
                if (flag) {
                    // Calls setPerforms on the stored base objects, so mSkuPerformBaseList holds
                    // the trimmed lists after filtering; filterPrivilegePerforms does the same.
                    performBase.setPerforms(performList1);
                    performBases.add(performBase);
                }
            }
        }
        return performBases;
    }

    /**
     * 支持选择特权购买的场次
     */
    private List<SkuPerformBase> filterPrivilegePerforms(List<SkuPerformBase> oldPerformBases) {
        ArrayList<SkuPerformBase> performBases = new ArrayList<>();
        for (SkuPerformBase performBase : oldPerformBases) {
            if (performBase.permissionWithPrivilegeBuy) {
                List<SkuPerform> performList = performBase.getPerforms();
                ArrayList<SkuPerform> performList1 = new ArrayList<>();
                boolean flag = false;
                for (SkuPerform perform : performList) {
                    // Same as the seat filter, but chooseSeatType is not checked. Example: a
                    // privileged base with performs P1 (privileged) and P2 (not) is kept holding
                    // only P1.
                    if (!perform.permissionWithPrivilegeBuy) {
                        continue;
                    }
                    flag = true;
                    performList1.add(perform);
                }
                if (flag) {
                    performBase.setPerforms(performList1);
                    performBases.add(performBase);
                }
            }
        }
        return performBases;
    }

    /**
     * Resets the project-level data and the selected base and perform. The prior-pay and BBC flags
     * and the last-clicked values keep their current values.
     */
    public void clearData(){
        atomSplit = 1;
        mProjectId = -1;
        mSeatVenueImg = null;
        mSkuPerformBaseList = null;
        clearSelectedPerformData();
    }

    public void clearSelectedPerformData(){
        mSelectedSkuPerformBase = null;
        mSelectedSkuPerform = null;
        // Dropping the cached table makes the next getSkuIdByDmPriceId rebuild it from the
        // selected perform's current skuList.
        mSkuPriceSparseArray = null;
    }
}
