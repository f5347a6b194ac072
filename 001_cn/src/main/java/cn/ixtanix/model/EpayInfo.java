/*
 * Payment info extending AfterLoginObject; the amounts are strings, while tradeNO is a long.
 */
package cn.ixtanix.model;

public class EpayInfo extends AfterLoginObject {
	public String proname;
	public String AccountBalance;
	public long tradeNO;
	public String Amount;
	public String ProductAmount;
	public String Freight;
}
