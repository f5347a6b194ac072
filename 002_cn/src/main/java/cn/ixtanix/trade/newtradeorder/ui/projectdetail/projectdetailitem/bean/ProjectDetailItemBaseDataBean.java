package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the item detail call (mtop.alibaba.damai.detail.getdetail): its data part.
 */
public class ProjectDetailItemBaseDataBean extends BaseOutDo {
    private ProjectDetailItemResultDataBean data;

    @Override
    public ProjectDetailItemResultDataBean getData() {
        return data;
    }

    /** The item detail's data. */
    public static class ProjectDetailItemResultDataBean {
    }
}
