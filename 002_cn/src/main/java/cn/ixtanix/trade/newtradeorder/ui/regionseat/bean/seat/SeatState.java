/*
 * Wraps a list of SeatInfo, each one seat's id and state.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;

public class SeatState {

    public ArrayList<SeatInfo> seatInfo;
}
