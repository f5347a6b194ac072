/*
 * Serializable e-ticket with venue, project, play time, price, seat, qrCode, validateNum and
 * service phone strings, plus one long id.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class ETicket2 implements Serializable {
	public String venueName;
	public String projectName;
	public String playTime;
	public String price;
	public String seat;
	public String qrCode;
	public String validateNum;
	public String servicePhone;
	public long orderCtId;// orderCommonTicketId
}
