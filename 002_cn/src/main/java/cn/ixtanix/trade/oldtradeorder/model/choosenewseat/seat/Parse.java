/*
 * Contract for turning a raw seat-layout buffer into a RegionSeatNew, with the lead-byte tag
 * values for row breaks, spaces and seats.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat;

import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionSeatNew;

public interface Parse {
    public static final int DRAW_BR_FLAG = 64;
    public static final int DRAW_SEAT_FLAG = 192;
    public static final int DRAW_SPACE_FLAG = 128;

    RegionSeatNew parse(byte[] data);
}
