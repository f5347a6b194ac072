/*
 * Data holder for one sub-item of the order body: an id, sell policies, commodities,
 * delivery-method groups, delivery companies, insurance, and the default-address delivery cost as
 * a string.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import cn.ixtanix.trade.newtradeorder.bean.OrderCommodities;
import cn.ixtanix.trade.newtradeorder.bean.OrderInscurances;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicies;

import java.util.List;

public class OrderCreateSubItems {
    /**
     * 标题地址细项
     */
    public String id;
    public List<OrderSellPolicies> sellPolicies;
    public List<OrderCommodities> commodities;
    public List<OrderCreateDeliveryMethod> deliveryMethodGroup;
    public String deliveryCostWithDefaultAddress;
    public List<OrderCreateDeliveryCompanyId> deliveryCompanyIds;
    public List<OrderInscurances> inscurances;
}
