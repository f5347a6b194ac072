/*
 * Serializable message holder with a flag, an error text and a button label.
 */
package cn.ixtanix.trade.model;

import java.io.Serializable;

public class RemindObject implements Serializable{
	public boolean os;
	public String error;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String ButtonLabel="";
	private static final long serialVersionUID = -3532856564012828414L;

}
