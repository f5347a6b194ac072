/*
 * One promotion text and its tag, with the ids of the performances where it can be used.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

public class PromotionContentsBean implements Serializable {

    private static final long serialVersionUID = -4849191303511620392L;
    public List<String> performanceIds; //促销可使用的演出场次id
    public String tag; //促销活动tag
    public String content;
}
