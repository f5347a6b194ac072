/*
 * Groups a sub item's commodities with its delivery methods and cost, insurance plans, delivery
 * company ids and per-company sell policies.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

/**
 * class describe：子票档模型
 */
public class OrderSubItems {
    public String id;
    public List<OrderCommodities> commodities;
    /**
     * The delivery cost is held as a String, not a number.
     */
    public String deliveryCostWithDefaultAddress;
    public List<OrderDeliveryMethods> deliveryMethods;
    public List<OrderInscurances> inscurances;
    public List<OrderDeliveryCompanyIds> deliveryCompanyIds;
    public List<OrderSellPolicies> sellPolicies;
}
