/*
 * Holds a promoted price as text, the promotion's wording, and a small tag shown under the price.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;

public class PricePromotionBean implements Serializable {

    private static final long serialVersionUID = 2353638229793226130L;
    public String priceAfterPromotion; //促销后价格
    public String promotionDesc; //促销活动文案
    public String tag; //价格下的小标签，如：限时
}
