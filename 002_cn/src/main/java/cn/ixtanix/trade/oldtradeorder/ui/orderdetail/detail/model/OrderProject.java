/*
 * Holds one project line inside an Order: play time, project id and name, quantity, unit price,
 * venue, whether it is a package ticket, seat number and type name. It is serializable along with
 * its Order, and toString prints every field.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model;

import java.io.Serializable;

public class OrderProject implements Serializable {

    // 开演时间
    public String PlayTime;

    // 项目id
    @SuppressWarnings("unused")
    public long ProjectID;

    // 项目名称
    @SuppressWarnings("unused")
    public String ProjectName;

    // 当前项目订单的数量
    @SuppressWarnings("unused")
    public int Quantity;

    // 座位单价
    @SuppressWarnings("unused")
    public double SinglePrice;

    // 演出馆名称
    @SuppressWarnings("unused")
    public String VenueName;

    /**
     * The venue id is kept as a String, while ProjectID is a long.
     */
    @SuppressWarnings("unused")
    public String VenueID;

    /**
     * true 为套票
     */
    @SuppressWarnings("unused")
    public boolean IsPack;

    @SuppressWarnings("unused")
    public String SeatNum;

    @SuppressWarnings("unused")
    public String TypeName;

    @Override
    public String toString() {
        return "OrderProject [PlayTime=" + PlayTime + ", ProjectID=" + ProjectID + ", ProjectName=" + ProjectName
            + ", Quantity=" + Quantity + ", SinglePrice=" + SinglePrice + ", VenueName=" + VenueName + ", VenueID="
            + VenueID + ", IsPack=" + IsPack + ", SeatNum=" + SeatNum + ", TypeName=" + TypeName + "]";
    }
}
