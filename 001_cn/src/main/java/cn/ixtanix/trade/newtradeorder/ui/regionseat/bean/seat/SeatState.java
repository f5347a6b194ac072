/*
 * Plain data holder that pairs a seat base id with a list of SeatInfo entries.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;

public class SeatState {

    public long seatBaseId;
    public ArrayList<SeatInfo> seatInfo;
}
