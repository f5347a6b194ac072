/*
 * Holds, as strings, a SKU's price after promotion, its promotion description and a tag.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

public class SkuDisCountBean {
    public String priceAfterPromotion;
    public String promotionDesc;
    public String tag;
}
