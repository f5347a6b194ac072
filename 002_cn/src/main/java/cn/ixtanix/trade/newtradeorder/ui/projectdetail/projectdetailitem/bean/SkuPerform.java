package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A session (场次) in the item detail's sku answer, with its price levels (skuList), limits and
 * seat mode (chooseSeatType 1: pick seats). The item-level answer (SkuPerformWrapper.itemSku) has
 * the same shape and lists the session groups in itemPerforms.
 */
public class SkuPerform implements Serializable {
    public long itemId;
    public String itemTitle;
    public long projectId;
    public List<SkuPerformBase> itemPerforms;

    public long performId;
    public String performName;
    public long performDate;
    public String performDesc;
    public String performTimeDetail;
    public String performBeginTime;
    public int performTagValue;
    public int performBaseTagValue;
    public int chooseSeatType;
    public boolean permissionWithPrivilegeBuy;
    public int singleLimit;
    public int privilegeLimitBuy;
    public int limitQuantity;
    public boolean hasPromotion;
    public List<String> promotionTags;
    public List<SkuPerformPromotion> promotions;
    public String promotionRemark;
    public List<SkuPrice> skuList;
    public int buyNum;

    public long getPerformId() {
        return performId;
    }

    public String getPerformName() {
        return performName;
    }

    public long getPerformDate() {
        return performDate;
    }

    public boolean isHasPromotion() {
        return hasPromotion;
    }

    /** Whether one of this session's price levels is the given sku. */
    public boolean containSkuId(long skuId) {
        if (skuList != null) {
            for (SkuPrice price : skuList) {
                if (price != null && price.skuId == skuId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsPrice(SkuPrice price) {
        return price != null && containSkuId(price.skuId);
    }

    /** The sku of the price level with this price id; 0 when the session has none. */
    public long getSkuId(long priceId) {
        if (skuList != null) {
            for (SkuPrice price : skuList) {
                if (price != null && price.priceId == priceId) {
                    return price.skuId;
                }
            }
        }
        return 0;
    }

    /** Whether this session is chosen on the sku panel (its own pick state, not sent by the server). */
    public transient boolean selected;
    /** Its index in the panel's list. */
    public transient int pos;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
