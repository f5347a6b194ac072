/*
 * Links a company id to that company's sell policy within an order sub item.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderSellPolicies {

    public long companyId;
    public OrderSellPolicy sellPolicy;
}
