/*
 * E-ticket response holding the ETicket list in ET, an order id, a BusinessType string and an
 * untyped TT object.
 */
package cn.ixtanix.model;

import java.util.List;

public class ETicketResult extends AfterLoginObject {
	public List<ETicket> ET;
	public long OrderId;
	public String BusinessType;
	public Object TT;
}
