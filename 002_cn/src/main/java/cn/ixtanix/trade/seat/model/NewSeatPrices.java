/*
 * One price entry, whose string p must parse as a float.
 */
package cn.ixtanix.trade.seat.model;

import java.io.Serializable;

public class NewSeatPrices implements Serializable{
	public long damaiPriceId;
	public String c;
	public long maitixPriceId;
	public String p;
}
