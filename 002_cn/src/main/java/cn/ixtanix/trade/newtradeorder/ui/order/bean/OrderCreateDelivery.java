/*
 * One delivery option: numeric id, a message, and an email flag.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

public class OrderCreateDelivery {
    /**
     * 允许配送方式Id(体现类型，按钮)
     */
    public int id;
    public String message;
    public boolean showEmail;
}
