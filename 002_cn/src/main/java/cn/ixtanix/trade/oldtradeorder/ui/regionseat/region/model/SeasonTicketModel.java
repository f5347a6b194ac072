/*
 * Season-ticket selection state, holding a seat count, a total price, the applied
 * RegionTopListModel and the set of chosen seats.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;


import java.util.HashSet;

public class SeasonTicketModel {
    public int sumSeatSize;
    public double sumPrice;
    public RegionTopListModel applySeasonTicket;
    public HashSet<Seat> seatItems;

    /**
     * seatItems stays null until this setter runs, and each call swaps in a new empty set,
     * dropping earlier seats, so call it before adding seats.
     */
    public void setApplySeasonTicket(RegionTopListModel applySeasonTicket) {
        this.applySeasonTicket = applySeasonTicket;
        //每次加入选择的座位之前先清空已经申请的座位
        seatItems = new HashSet<>();
    }
}
