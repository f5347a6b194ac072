package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * One line of the order's amount: its name and amount.
 */
public class OrderDetailAmountDetail {
    public String desc;
    public String amount;
}
