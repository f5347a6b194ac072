/*
 * Pairs a title and type with a seat or discount entry.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

public class OrderInfoBean {

    public String mTitle;
    public OrderCreateSeat mSeat;
    public int type;
    public OrderDisCountInfo mDisInfo;
}
