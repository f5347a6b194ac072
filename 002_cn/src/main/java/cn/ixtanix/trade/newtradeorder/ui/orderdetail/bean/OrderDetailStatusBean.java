package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * The order's state: its text and icon state, its message, order and pay status, and the latest delivery tracking.
 */
public class OrderDetailStatusBean {
    public String orderStatusStr;
    public int frontendStatus;
    public String statusMessage;
    public int orderStatus;
    public int payStatus;
    public String logisticsId;
    public String logisticsDesc;
    public String logisticsTimeStr;
}
