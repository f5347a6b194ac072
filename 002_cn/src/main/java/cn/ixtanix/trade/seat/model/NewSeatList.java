/*
 * One seat-map entry. The parser reads seatInfo only when type is 1.
 */
package cn.ixtanix.trade.seat.model;

import java.io.Serializable;

public class NewSeatList implements Serializable {
	public int type;
	public NewSeatInfos seatInfo;
}
