/*
 * Groups several promotion texts with a remark and a single string naming the sku ids the
 * promotion is linked to.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

public class PromotionBean implements Serializable {

    private static final long serialVersionUID = 3090914159163785646L;
    public List<PromotionContentsBean> contexts; //多个促销文案
    public String promotionRemark; //促销备注文案
    public String skuPromotionRelations; //促销关联的skuId

}
