package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import cn.ixtanix.base.BaseAfterLoginModel;

public class ProjectCollectionState extends BaseAfterLoginModel {
    /**
     * This is a boolean here, while AdviseForProjectDetail keeps IsSub as an int.
     */
    public boolean IsSub;
}
