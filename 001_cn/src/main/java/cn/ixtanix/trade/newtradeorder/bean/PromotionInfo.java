/*
 * Serializable promotion description: amount, description, tag and price strings, filled field by
 * field or all at once by the four-argument constructor.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.io.Serializable;
import java.util.List;

public class PromotionInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3456;
    public String promotionAmount;
    public List<String> priceList;
    public String promotionDesc;
    public String tag;

    public PromotionInfo() {
    }

    public PromotionInfo(String promotionAmount, List<String> priceList, String promotionDesc, String tag) {
        this.promotionAmount = promotionAmount;
        this.priceList = priceList;
        this.promotionDesc = promotionDesc;
        this.tag = tag;
    }
}
