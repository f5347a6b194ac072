package cn.ixtanix.trade.newtradeorder.bean;

/**
 * Declares no fields, so an instance holds no data.
 */
public class OrderInvoiceItem {
}
