/*
 * Holds a base seat id together with a list of per-seat states.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import java.util.ArrayList;

public class SeatState {
    public long seatBaseId;
    public ArrayList<SeatInfo> seatInfo;
}
