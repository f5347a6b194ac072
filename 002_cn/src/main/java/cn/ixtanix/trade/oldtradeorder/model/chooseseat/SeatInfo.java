/*
 * Pairs a seat id with a short state code.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

public class SeatInfo {
    public long seatId;
    public short seatState;
}
