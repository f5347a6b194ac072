/*
 * Groups a region's seat layout and seat states with its price list and a table that maps long
 * keys to SeatPrice.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;

import java.util.ArrayList;
import java.util.Hashtable;

public class SeatData {
    public Hashtable<Long, SeatPrice> priceColorHt;
    public RegionSeatInfo regionSeatInfo;
    public ArrayList<SeatPrice> seatPriceList;
    public SeatState seatState;
}
