package cn.ixtanix.activity.choose_seat;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <p>
 * Title:SeatData
 * </p>
 * <p>
 * Description: 包括座位所有信息的数据对象
 * </p>
 */
public class SeatData {

    public ArrayList<SeatPrice> seatPriceList;//价格信息
    public Hashtable<Long, SeatPrice> priceColorHt;
    public RegionSeatInfo regionSeatInfo;//座位信息
    public SeatState seatState;
}
