package cn.ixtanix.trade.newtradeorder.bean;

import cn.ixtanix.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * The price of an order being picked, as mtop.damai.wireless.mkt.promotion.calcOrderPromotion
 * answers it: the amount to pay and the promotion taken off, in fen (分). netSuccess tells a real
 * answer from the stand-in a failed call leaves.
 */
public class OrderPrice implements Serializable {
    public long realAmount;
    public long promotionAmount;
    public String promotionAmountTag;
    private boolean netSuccess;
    /** The amount before the promotion, in fen (the seats' own prices). */
    public long originAmount;
    /** The promotions taken, one row each for the chosen-seat list. */
    public List<PromotionInfo> promotionDetails;
    /** The chosen-seat list shows the skus' promotion prices (false for a price worked out here). */
    public boolean useSkuPrice = true;

    public OrderPrice() {
    }

    public OrderPrice(boolean netSuccess) {
        this.netSuccess = netSuccess;
    }

    public boolean isNetSuccess() {
        return netSuccess;
    }

    public void setNetSuccess(boolean netSuccess) {
        this.netSuccess = netSuccess;
    }

    public boolean isHasPromotion() {
        return promotionAmount > 0;
    }

    /** The amount to pay in yuan, formatted like the other prices. */
    public String getFormatRealAmountText() {
        return StringUtil.getFormatPriceText(realAmount / 100.0);
    }

    /**
     * A price worked out on the phone from the seats: prices[0] what they cost (packages taken
     * into account), prices[1] their own prices added up, both in yuan.
     */
    public static OrderPrice makeLocal(double[] prices) {
        OrderPrice price = new OrderPrice(false);
        price.useSkuPrice = false;
        price.realAmount = Math.round(prices[0] * 100);
        price.originAmount = Math.round(prices[1] * 100);
        return price;
    }

    /** After the promotion answer: the seats' own prices are the amount before it. */
    public void prepareAfterNet(double[] prices) {
        originAmount = Math.round(prices[1] * 100);
        if (!netSuccess) {
            realAmount = Math.round(prices[0] * 100);
            promotionAmount = 0;
            promotionAmountTag = null;
        }
    }

    public boolean hasPromotionDetails() {
        return promotionDetails != null && !promotionDetails.isEmpty();
    }

    public String getFormatRealPriceText() {
        return "¥" + StringUtil.getFormatPriceText(realAmount / 100.0);
    }

    /** The amount before the promotion, when it is more than what is paid; else empty. */
    public String getFormatOriginPriceText() {
        return originAmount > realAmount ? "¥" + StringUtil.getFormatPriceText(originAmount / 100.0) : "";
    }

    /** The promotion's tag, while one is taken off; else empty. */
    public String getPromotionAmountTag() {
        return promotionAmount > 0 && promotionAmountTag != null ? promotionAmountTag : "";
    }
}
