/*
 * Serializable e-ticket for one seat: order and seat ids, text for venue, seat, show and price, a
 * ValidateNum string and the ints ChooseSeatOn and CunterMarkSeat. ETicketResult carries a list of
 * these in ET, and its serialVersionUID matches Address and AfterLoginObject.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class ETicket implements Serializable {
	private static final long serialVersionUID = -3532856564012828414L;
	public long PSeatID;
	public String SeatNO;
	public String RowNo;
	public long OrderID;
	public int OrderType;
	public String VenueName;
	public String GradeName;
	public String FloorName;
	public String Remark;
	public String ProjectName;
	public String PerformTime;
	public String Price;
	public String StandName;
	public int ChooseSeatOn;
	public int CunterMarkSeat;
	public String Img;
	public String RowAndSeat;
	public String StandAndFloor;
	public long ServiceOrderId;
	public String ValidateNum;
}
