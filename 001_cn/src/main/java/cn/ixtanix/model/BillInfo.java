/*
 * Invoice data holding a name, an int pInvoice and the BillItem entries in invoiceItem.
 */
package cn.ixtanix.model;

import java.util.List;

public class BillInfo {
	public String name;
	public int pInvoice;
	public List<BillItem> invoiceItem;
}
