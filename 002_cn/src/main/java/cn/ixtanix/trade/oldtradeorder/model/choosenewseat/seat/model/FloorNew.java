/*
 * Holds one floor's name for the new seat-selection model.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model;

public class FloorNew {
    public String floorName;
}
