/*
 * Pairs a seat region id with an int state code.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

public class RegionState {
    public long seatRegionId;
    public int seatRegionState;
}
