/*
 * Holds an id with two text fields named rn and cn.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

public class SeatZh {

    public long id;
    public String rn;
    public String cn;
}
