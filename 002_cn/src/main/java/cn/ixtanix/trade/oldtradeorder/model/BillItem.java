/*
 * Pairs a hint text with a parm string for one invoice entry.
 */
package cn.ixtanix.trade.oldtradeorder.model;

public class BillItem {

	public String hint;
	public String parm;
}
