/*
 * Groups the data for one region's new-style seat map: floors, the price list, the decoded seat
 * layout, seat states, and the SeatZh and TpNew lists. All are plain public fields with no logic.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatState;

import java.util.ArrayList;

public class RegionNewSeatEntity {
    public ArrayList<FloorNew> floorNews;
    public ArrayList<SeatPrice> priceList;
    public RegionSeatNew regionSeatNew;
    public SeatState seatState;
    public ArrayList<SeatZh> seatZhs;
    public ArrayList<TpNew> tpNews;
}
