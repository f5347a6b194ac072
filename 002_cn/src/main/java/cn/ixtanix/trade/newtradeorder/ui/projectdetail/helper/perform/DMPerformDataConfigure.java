/*
 * Holds one project's show data for the detail page: the list of performance bases and the
 * selected and last-clicked base, perform and price. Privilege rules are not applied here.
 * PerformDataManager creates the instances and keys them by project id. Callers store choices
 * through the setters and read them back later. isSinglePerform checks whether exactly one base
 * holding exactly one perform remains, optionally after keeping only seat-pick performs.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 大麦的演出数据管理，不处理特权逻辑
 */

public class DMPerformDataConfigure {
    private PerformPrice mLastClickedPerformPrice;
    private Perform mLastClickedPerform;
    private PerformBase mLastClickedPerformBase;
    private Perform mPeSelectedPerform;
    private PerformBase mSelectedPerformBase;
    private PerformPrice mSelectedPerformPrice;

    /**
     * Starts empty, but setPerformBases may store null, which isSinglePerform treats like an empty
     * list.
     */
    private ArrayList<PerformBase> mPerformBases = new ArrayList<>();

    /**
     * Package-private, so instances come from PerformDataManager.getDMPerformDataConfigure.
     */
    DMPerformDataConfigure() {
    }

    public void setSelectedPerform(Perform perform) {
        mPeSelectedPerform = perform;
    }

    public Perform getSelectedPerform() {
        return mPeSelectedPerform;
    }

    public void setSelectedPerformBase(PerformBase mPerformBase) {
        mSelectedPerformBase = mPerformBase;
    }

    public PerformBase getSelectedPerformBase() {
        return mSelectedPerformBase;
    }

    public PerformPrice getSelectedPerformPrice() {
        return mSelectedPerformPrice;
    }

    public void setSelectedPerformPrice(PerformPrice mSelectedPerformPrice) {
        this.mSelectedPerformPrice = mSelectedPerformPrice;
    }

    public PerformBase getLastClickedPerformBase() {
        return mLastClickedPerformBase;
    }

    public void setLastClickedPerformBase(PerformBase mLastClickedPerformBase) {
        this.mLastClickedPerformBase = mLastClickedPerformBase;
    }

    public Perform getLastClickedPerform() {
        return mLastClickedPerform;
    }

    public void setLastClickedPerform(Perform mLastClickedPerform) {
        this.mLastClickedPerform = mLastClickedPerform;
    }

    public PerformPrice getLastClickedPerformPrice() {
        return mLastClickedPerformPrice;
    }

    public void setLastClickedPerformPrice(PerformPrice mLastClickedPerformPrice) {
        this.mLastClickedPerformPrice = mLastClickedPerformPrice;
    }

    public ArrayList<PerformBase> getPerformBases() {
        return mPerformBases;
    }

    public void setPerformBases(ArrayList<PerformBase> performBases) {
        mPerformBases = performBases;
    }

    /**
     * Returns true when there are no bases at all. Otherwise, with the flag set, it checks the
     * seat-pick filtered list; without it, a copy of all bases. Example: one base with perform A
     * (seat pick) and perform B (none) gives false without the flag and true with it. If filtering
     * leaves no base, the size is 0 and the result is false, unlike the empty-input case.
     */
    public boolean isSinglePerform(boolean isSeatPickFlag) {
        if (mPerformBases == null || mPerformBases.isEmpty()) {
            return true;
        }
        List<PerformBase> performBaseArrayList;
        if (isSeatPickFlag) {
            performBaseArrayList = filterChooseSeatPerforms(mPerformBases);
        } else {
            performBaseArrayList = new ArrayList<>(mPerformBases);
        }

        int performSize = performBaseArrayList.size();

        return performSize == 1 && performBaseArrayList.get(0).getPerforms() != null && performBaseArrayList.get(0).getPerforms().size() == 1;
    }

    /**
     * 过滤出支持选座购买的场次信息
     */
    private List<PerformBase> filterChooseSeatPerforms(List<PerformBase> oldPerformBases) {
        // Calls setPerforms on the stored base objects themselves, not on copies. A base is kept
        // only if at least one of its performs is seat-pick.
        ArrayList<PerformBase> performBases = new ArrayList<>();
        for (PerformBase performBase : oldPerformBases) {
            List<Perform> performList = performBase.getPerforms();
            ArrayList<Perform> performList1 = new ArrayList<>();
            boolean flag = false;
            for (Perform perform : performList) {
                if (perform.isSeatPickFlag()) {
                    flag = true;
                    performList1.add(perform);
                }
            }
            if (flag) {
                performBase.setPerforms(performList1);
                performBases.add(performBase);
            }
        }
        return performBases;
    }

}
