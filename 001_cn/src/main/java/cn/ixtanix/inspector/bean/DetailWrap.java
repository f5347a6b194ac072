/*
 * A two-level holder: detailViewComponentMap.item carries a ProjectDetailDataBean, and both fields
 * default to null.
 */
package cn.ixtanix.inspector.bean;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDetailDataBean;

public class DetailWrap {

    public Component detailViewComponentMap;

    public class Component{
        public ProjectDetailDataBean item;
    }
}
