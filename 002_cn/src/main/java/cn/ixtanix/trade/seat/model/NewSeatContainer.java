/*
 * Holds the seat entries and the price entries they are matched against.
 */
package cn.ixtanix.trade.seat.model;

import java.io.Serializable;
import java.util.List;

public class NewSeatContainer implements Serializable {
	public List<NewSeatList> seatList;
	public List<NewSeatPrices> seatPrice;
}
