/*
 * Serializable line of an order: pack flag, play time, project id and name, quantity, double
 * single price, and venue, seat and type strings.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class OrderProject implements Serializable {

	public boolean IsPack;

	public String PlayTime;

	public long ProjectID;

	public String ProjectName;

	public int Quantity;

	public double SinglePrice;

	public String VenueName;

	public String VenueID;

	public String SeatNum;

	public String TypeName;

	/**
	 * Prints all ten declared fields, though in a different order from the declarations;
	 * Order.toString includes this text for each entry of p.
	 */
	@Override
	public String toString() {
		return "OrderProject [PlayTime=" + PlayTime + ", ProjectID="
				+ ProjectID + ", ProjectName=" + ProjectName + ", Quantity="
				+ Quantity + ", SinglePrice=" + SinglePrice + ", VenueName="
				+ VenueName + ", VenueID=" + VenueID + ", IsPack=" + IsPack
				+ ", SeatNum=" + SeatNum + ", TypeName=" + TypeName + "]";
	}
}
