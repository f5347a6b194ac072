/*
 * Plain holder of a long id with the two string fields cn and rn.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model;

public class SeatZh {
    public String cn;
    public long id;
    public String rn;
}
