/*
 * AfterLoginObject result with payName, payId, payDesc and payParm fields.
 */
package cn.ixtanix.model;

public class OrderParmasResult  extends  AfterLoginObject{

	public String payName;
	public int payId;
	public String payDesc;
	public String payParm;
	
}
