/*
 * One entry of BillInfo.invoiceItem, pairing a hint string with a parm string.
 */
package cn.ixtanix.model;

public class BillItem {
	public String hint;
	public String parm;
}
