/*
 * Ticket check result: status, project name, text, type, seat details and count.
 */
package cn.ixtanix.mine.model;

public class CheckTicketResult {

	public boolean os;

	public String projname;
	public String text;
	public int type;

	public String seatinfo;
	public String floorNo;
	public String p;
	public int count;
}
