/*
 * One seat as read from JSON. The parser later overwrites the last three fields from the matching
 * price entry.
 */
package cn.ixtanix.trade.seat.model;

import java.io.Serializable;

public class NewSeatInfos implements Serializable {
	public int x;
	public int y;
	public long seatId;
	public String rowNo;
	public long dmPriceId;
	public short state;
	public int ticketIndex;
	public int ticketId;
	public String seatNo;
	public long maitixPriceId;
	public String p;
	public String c;
}
