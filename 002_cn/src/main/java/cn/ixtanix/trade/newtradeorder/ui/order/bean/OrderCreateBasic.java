/*
 * Plain data holder for one order's basic info: show session, project and its city, venue, show
 * time, ticket count, the computed usable original price and the chosen seats.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import java.util.List;

public class OrderCreateBasic {
    /**
     * 场次ID
     */
    public long performId;
    /**
     * 项目的城市ID
     */
    public int projectByCityId;
    /**
     * 项目ID
     */
    public long projectId;
    /**
     * 项目名称
     */
    public String projectName;
    /**
     * 经过运算可用的原价
     */
    public double ticketDiscountPrice;
    /**
     * 座位信息
     */
    public List<OrderCreateSeat> seatInfo;
    /**
     * 场次时间
     */
    public String showTime;
    /**
     * 购买票的数量
     */
    public int ticketNum;
    /**
     * 场馆ID
     */
    public long venueId;
    /**
     * 场馆名称
     */
    public String venueName;
}
