/*
 * Groups a region's seat info, seat states, and prices as a list and a Long-keyed map.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;
import java.util.HashMap;

public class SeatData {

    public RegionSeatInfo regionSeatInfo;
    public SeatState seatState;
    public HashMap<Long, SeatPrice> priceColorHt;
    public ArrayList<SeatPrice> seatPriceList;

}
