/*
 * Carries a promotion's tag and content text plus a list of integer performance ids, and can be
 * built empty or from a PromotionContentsBean.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import cn.ixtanix.trade.sku.bean.PromotionContentsBean;

import java.util.List;

public class SkuPerformPromotion {
    public String tag;         //营销标
    public String content; //营销活动介绍

    public List<Integer> performanceIds;

    public SkuPerformPromotion() {

    }

    /**
     * Only tag and content are copied, so performanceIds stays null; a null bean throws
     * NullPointerException.
     */
    public SkuPerformPromotion(PromotionContentsBean bean) {
        this.tag = bean.tag;
        this.content = bean.content;
    }
}
