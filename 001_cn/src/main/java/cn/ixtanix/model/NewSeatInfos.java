/*
 * Serializable per-seat record with ticket id and index, two price ids, seat and row numbers, a
 * short state, a seat id and integer x, y coordinates.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class NewSeatInfos  implements Serializable {
    /**===========seatinfo================*/
    public int ticketId;
    public int ticketIndex;
    public String c;
    public long maitixPriceId;

    public String p;
    public String seatNo;
    public short state;
    public String rowNo;

    public long seatId;
    public int x;
    public int y;

    public long dmPriceId;
}
