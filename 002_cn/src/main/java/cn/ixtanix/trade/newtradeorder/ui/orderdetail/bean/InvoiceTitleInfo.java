package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * A kind of invoice title: typeId "1" personal, "2" company.
 */
public class InvoiceTitleInfo {
    public String typeId;
    public String typeName;
}
