/*
 * One coupon offered for an order, with its price and due date as strings and the pay groups it is
 * limited to.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderCoupons {

    public String dueDate;
    public String couponsPrice;
    public String couponName;
    public String couponNo;
    public String desc;
    public List<String> limitPayGroups;
}
