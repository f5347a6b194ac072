package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * A seat of the order: its number, area, price, and the package (combineTicketId, seatTypeDesc) it belongs to.
 */
public class OrderDetailSeatBean {
    public String seatNo;
    public String area;
    public String price;
    public String combineTicketId;
    public String seatTypeDesc;
}
