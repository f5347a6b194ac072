package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * An order's detail as the order detail page shows it: its state, its show with the amounts, its
 * times and its invoice (invoiceStatus as OrderDetailInvoiceViewHolder reads it).
 */
public class OrderDetailResult {
    public String orderId;
    public String projectId;
    public OrderDetailStatusBean statusInfo;
    public OrderDetailMecItemInfo mecItemInfo;
    public OrderDetailPricesInfo pricesInfo;
    public long orderCount;
    public String createTimeStr;
    public int invoiceStatus;
    public String invoiceStatusStr;
    public String invoiceDesc;
}
