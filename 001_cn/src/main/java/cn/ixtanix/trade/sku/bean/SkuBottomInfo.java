package cn.ixtanix.trade.sku.bean;

/**
 * What the sku sheet's bottom bar shows: the hint of the next step, the price and the ticket count
 * limits, the button's text and what it does (buyStatus: 1 buy, 2 out-of-stock registration,
 * 3 on-sale registration, 4 go to the seat page).
 */
public class SkuBottomInfo {
    public String selectTip;
    public String selectPerformTip;
    public String btn;
    public int buyStatus;
    public boolean isShowOneLine;
    public boolean isShowOnlyBtn;
    /** Covers the sheet: the session can't be bought now. */
    public boolean isShowMengceng;
    public double price;
    public double originalPrice;
    /** The total to pay from the price calculation; 0 until calculated. */
    public double allPrice;
    /** The promotion's reduction in fen; -1 when the calculation failed. */
    public long promotionAmount;
    public String priceTip;
    public String maxByNumTip;
    public int maxTicketNum = 1;
    /** Whether the bottom button shows (some price on the panel can be tapped). */
    public boolean isShowBtn = true;
    public int followRelationTargetType;
}
