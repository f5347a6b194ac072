package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;

import java.util.HashSet;

/**
 * The season ticket applied to the chosen seats, the seats it covers and the total price.
 */
public class SeasonTicketModel {
    public int sumSeatSize;
    public double sumPrice;
    public RegionTopListModel applySeasonTicket;
    /** Null until setApplySeasonTicket is first called. */
    public HashSet<Seat> seatItems;

    /**
     * Starts a new, empty set of covered seats; sumSeatSize and sumPrice stay as they were.
     */
    public void setApplySeasonTicket(RegionTopListModel applySeasonTicket) {
        this.applySeasonTicket = applySeasonTicket;
        seatItems = new HashSet<>();
    }
}
