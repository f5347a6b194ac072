/*
 * Top-level Gson target for the seat response, wrapping its seat container.
 */
package cn.ixtanix.trade.seat.model;

import cn.ixtanix.model.AfterLoginObject;

import java.io.Serializable;

public class NewSeatTicketInfo extends AfterLoginObject implements Serializable {
	public NewSeatContainer seatContainer;
}
