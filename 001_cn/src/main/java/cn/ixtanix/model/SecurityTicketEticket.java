/*
 * Electronic-ticket response for one order: order id and source, two ticket lists, the TT ticket
 * object, mobile number and business type.
 */
package cn.ixtanix.model;

import java.util.List;

public class SecurityTicketEticket extends AfterLoginObject{

	public long OrderId;
	public String OrderSource;

	//电子票列表
	public List<ETicket> ET;

	//电子票
	public Object TT;// 可以是普通,字符串和图片

	//手机号
	public String Mobile;

	public String BusinessType;
	public List<ETicket2> otherETicketInfoList;
}
