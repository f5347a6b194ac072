package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are public and left null until assigned.
 */
public class RegionNewSeatEntity {

    public RegionSeatNew regionSeatNew;
    public SeatState seatState;
    public ArrayList<SeatZh> seatZhs;
    public List<SeatPrice> priceList;
    public List<String> floorNews;
}
