/*
 * OpenSeatFragment's project detail request delivers a DetailWrap, whose
 * detailViewComponentMap.item carries the ProjectDetailDataBean.
 */
package cn.ixtanix.trade.popcorn.bean;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDetailDataBean;

public class DetailWrap {
    public Component detailViewComponentMap;

    public class Component {
        public ProjectDetailDataBean item;
    }
}
