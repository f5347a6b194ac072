/*
 * Serializable holder pairing a sub-advertisement object with a category id and int counters;
 * IsSub is an int here.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import cn.ixtanix.trade.model.AdviseForProjectDetailSub;

import java.io.Serializable;

public class AdviseForProjectDetail implements Serializable {
    public AdviseForProjectDetailSub UltiAD;
    public int CategoryID;
    public int IsSub;
    public int collectionSum;
    public int openSum;
}
