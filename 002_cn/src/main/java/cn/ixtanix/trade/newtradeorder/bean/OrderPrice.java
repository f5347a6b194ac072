package cn.ixtanix.trade.newtradeorder.bean;

import cn.ixtanix.util.StringUtil;

import java.io.Serializable;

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
}
