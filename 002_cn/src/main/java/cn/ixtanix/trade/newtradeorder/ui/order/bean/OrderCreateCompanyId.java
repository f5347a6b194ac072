/*
 * Wraps a single long company id; data only, no logic.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

public class OrderCreateCompanyId {
    public long companyId;
}
