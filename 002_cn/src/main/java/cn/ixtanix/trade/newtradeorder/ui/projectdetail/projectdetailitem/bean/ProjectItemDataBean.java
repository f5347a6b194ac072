package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

/**
 * The item part of a show's detail component (ProjectDetailDataBean).
 */
public class ProjectItemDataBean {
}
