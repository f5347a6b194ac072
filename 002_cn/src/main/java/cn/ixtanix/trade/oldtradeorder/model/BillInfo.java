/*
 * Holds invoice options: a pInvoice flag, a name and its BillItem entries.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import java.util.List;

public class BillInfo {

	/**是否开发票*/
	public int pInvoice;
	public List<BillItem> invoiceItem;
	public String name;
}
