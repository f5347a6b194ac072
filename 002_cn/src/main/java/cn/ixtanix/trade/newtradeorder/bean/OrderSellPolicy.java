/*
 * One company's selling terms: its name and delivery template id, plus the activities, coupons,
 * pay groups and points options offered.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderSellPolicy {

    public String companyName;
    public int deliveryTemplateId;
    public List<OrderActivities> activities;
    public List<OrderCoupons> coupons;
    public List<OrderPayGroups> payGroups;
    public List<OrderScrores> scores;
}
