/*
 * Extends AfterLoginObject with one boolean IsSub flag that defaults to false.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import cn.ixtanix.model.AfterLoginObject;

public class ProjectCollectionState extends AfterLoginObject {
    public boolean IsSub;
}
