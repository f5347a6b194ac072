package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * 项目详情 - 一条促销活动：标签与文案
 */
public class PromotionBean implements Serializable {
    private String tag;
    private String content;

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
