package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * An order's invoice as order.invoice.view answers it, in the shape of the newer invoice answer.
 */
public class InvoicesDetail extends HNInvoiceDetail {
}
