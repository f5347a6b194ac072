package cn.ixtanix.trade.newtradeorder.ui.orderlist.bean;

/**
 * Queue state of an order that chooses its seats itself: what the row says, the place in the queue
 * and when choosing starts (server time, ms).
 */
public class OrderListSelfPreBean {
    public String chooseSeatDesc;
    public String waitNum;
    public long startChooseTime;
}
