/*
 * Models coupon data: an os flag plus a DiscountContainer holding a count and a list of Coupon
 * entries. Each Coupon carries its name, number, price, validity text, usage limits, status code
 * and the Pay entries listing the payment channels, pay type and groups it applies to. The nested
 * classes implement Serializable so they can be passed with Java serialization.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import java.io.Serializable;
import java.util.List;

public class CouponData {
    public boolean os;
    public DiscountContainer discountContainer;

    public static class DiscountContainer implements Serializable {
        /**
         * Stored separately from list; nothing here keeps it equal to the list size.
         */
        public int count;
        public List<Coupon> list;
    }

    public static class Coupon implements Serializable {
        public String couponName;
        public String couponNo;//优惠券号
        public String couponsPrice;
        public long orderNo;
        public String consumptionTime;
        public String validityPeriodStartAndEnd;//有效期起止
        public String discountStatus;
        public List<String> couponLimits;
        public String desc;
        public List<Pay> pays;
        public int couponStatus;//0:N/A  可用 1：红色不可用 2：N/A  不可用 3:价格下线
    }

    public static class Pay implements Serializable {
        public String paymentChannelId;
        public int payTypeId;
        public String groupIds;
    }
}
