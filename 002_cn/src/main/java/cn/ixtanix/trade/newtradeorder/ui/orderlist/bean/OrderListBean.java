package cn.ixtanix.trade.newtradeorder.ui.orderlist.bean;

/**
 * One row of the order list. orderStatus and totalAmount are display text; index is the row's
 * position, set when it is bound.
 */
public class OrderListBean {
    public long orderId;
    public String orderStatus;
    public String projectName;
    public String projectPicUrl;
    public String playTime;
    public String changePlayTimeReason;
    public String venueName;
    public String projectCity;
    public String orderFeatureDesc;
    public int quantity;
    public String totalAmount;
    public String amountDesc;
    public int showRefundDetailBtn;
    public OrderListSelfPreBean selfPre;
    public OrderFirstPayChooseSeat firstPayChooseSeat;
    public int index;

    /** An order paid first whose seats are chosen afterwards. */
    public boolean isHNOrder() {
        return firstPayChooseSeat != null;
    }
}
