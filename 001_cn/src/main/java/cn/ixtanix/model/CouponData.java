package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coupon response holding an os flag and a DiscountContainer whose count and list carry the
 * coupons.
 */
public class CouponData {
	public boolean os;
	public DiscountContainer discountContainer;

	public static class DiscountContainer implements Serializable{
		public int count;
		public List<Coupon> list;
	}
	/**
	 * Nested Coupon, separate from the package's top-level Coupon; CheckSeatData refers to it as
	 * CouponData.Coupon.
	 */
	public static class Coupon implements Serializable {
		public String validityPeriodStartAndEnd;
		public String couponsPrice;
		public long orderNo;
		public String couponNo;
		public String discountStatus;
		public String consumptionTime;
		public String desc;
		public String couponName;
	}
}
