/*
 * Ticket check response with project name, floor, seat and text strings, an os flag, a count and a
 * type.
 */
package cn.ixtanix.model;

public class CheckTicketResult{
	public String projname;
	public String p;
	public String floorNo;
	public String seatinfo;
	public String text;
	public boolean os;
	public int count;
	public int type;
}
