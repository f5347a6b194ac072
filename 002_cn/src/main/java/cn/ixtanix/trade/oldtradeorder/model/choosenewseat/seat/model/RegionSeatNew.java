/*
 * Result of IParse: the total read from the buffer header and the decoded records in buffer order.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;

import java.util.List;

public class RegionSeatNew {
    public List<SeatNew> seatNewList;
    public int total;
}
