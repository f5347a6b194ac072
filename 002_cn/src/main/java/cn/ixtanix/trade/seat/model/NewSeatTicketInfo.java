package cn.ixtanix.trade.seat.model;

import cn.ixtanix.base.BaseAfterLoginModel;

import java.io.Serializable;

/**
 * Top-level response. seatContainer must be present or parsing fails.
 */
public class NewSeatTicketInfo extends BaseAfterLoginModel implements Serializable {
	public NewSeatContainer seatContainer;
}
