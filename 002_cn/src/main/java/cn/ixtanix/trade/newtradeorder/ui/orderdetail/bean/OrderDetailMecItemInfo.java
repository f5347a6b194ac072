package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

import java.util.List;

/**
 * The show of an order: name, picture, session time (and why it changed), city, venue and seats.
 */
public class OrderDetailMecItemInfo {
    public String projectName;
    public String performImageUrl;
    public String showTimeStr;
    public String showTimeRangeDetail;
    public String changeShowTimeReason;
    public String projectCityName;
    public String venueName;
    public List<OrderDetailSeatBean> seatList;
}
