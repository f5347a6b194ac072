/*
 * Links one delivery-method id to a list of company id holders.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import java.util.List;

public class OrderCreateDeliveryCompanyId {
    /**
     * 配送方式Id
     */
    public int deliveryMethod;
    /**
     * 公司信息
     */
    public List<OrderCreateCompanyId> companyIds;
}
