/*
 * Implements ProjectItemContract.Model without adding any fields or methods of its own.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract.ProjectItemContract;

public class ProjectItemModel implements ProjectItemContract.Model {
}
