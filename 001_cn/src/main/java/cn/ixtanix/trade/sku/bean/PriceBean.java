package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A price (sku) of a session on the sku panel.
 */
public class PriceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public long skuId;
    public long priceId;
    public String priceName;
    public double price;
    /** The price after the session's promotion, when one applies. */
    public String priceAfterPromotion;
    /** Whether the user may buy it (a privilege price needs the privilege). */
    public boolean buyPermission = true;
    public boolean skuSalable;
    /** The original price; price is what one ticket costs now. */
    public double dashPrice;
    public int salableQuantity;
    /** Position in the session's price list, for tracking. */
    public int index;
    public List<TagBean> tags;
    public List<PricePromotionBean> mktPromotionText;
    public String mktPromotionContent;
    /** Tappable on the panel; a price that isn't is drawn faded. */
    public boolean clickable;
    /** 1 on sale, 2 or 3 out of stock (a registration button instead of buying). */
    public int frontEndStatus;
    /** With frontEndStatus 2 or 3: 0 before the sale starts, else sold out. */
    public int status;
    /** The most tickets one order may take at this price. */
    public int mq;
    public int followRelationTargetType;
    public PriceTips tips;

    /** The out-of-stock texts: when sale starts and the registration tag's tip. */
    public static class PriceTips implements Serializable {
        private static final long serialVersionUID = 1L;
        public String saleTime;
        public String tagTip;
    }
}
