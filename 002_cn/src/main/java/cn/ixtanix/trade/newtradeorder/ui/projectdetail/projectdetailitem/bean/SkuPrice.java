package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * One price level (sku) of a session in the item detail's sku answer
 * (mtop.alibaba.detail.subpage.getdetail): its sku and price ids, name, price, whether it can be
 * bought and how many are left; ticketNum is the count the user picks.
 */
public class SkuPrice implements Serializable {
    public long skuId;
    public long priceId;
    public String skuName;
    public double price;
    public String priceValue;
    public String priceColor;
    public boolean skuEnable;
    public boolean priceEnable;
    public int skuStatus;
    public int skuTagType;
    public String skuTag;
    public String skuPromotionText;
    public String promotionCopyWrite;
    public boolean permissionWithPrivilegeBuy;
    public int quantitySellAble;
    public int quantityWithHolding;
    public int ticketNum;

    /** The price before any promotion, in yuan. */
    public double getOriginPrice() {
        return price;
    }

    /** Whether this price level is chosen on the sku panel (its own pick state, not sent by the server). */
    public transient boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
