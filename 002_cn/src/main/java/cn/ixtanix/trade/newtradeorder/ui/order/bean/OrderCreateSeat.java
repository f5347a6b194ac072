/*
 * Plain data holder for one seat entry; prices are strings, and for a combo the ticket total is
 * quantity times comboQuantity.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

public class OrderCreateSeat {
    /**
     * 区域
     */
    public String area;
    /**
     * 是否套票
     */
    public boolean combo;
    /**
     * 每套票包含的票数量
     */
    public int comboQuantity;
    /**
     * 座位ID
     */
    public long id;
    /**
     * 票数量
     * 如果是单票那么就是票的数量
     * 如果是套票那么就是套的数量
     */
    public int quantity;
    /**
     * 座位号
     */
    public String seatNo;
    /**
     * 座位金额
     */
    public String seatPrice;
    /**
     * 座位总金额
     */
    public String totalPrice;
}
