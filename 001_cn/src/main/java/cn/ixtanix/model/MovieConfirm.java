/*
 * Serializable result with an int errCode, errMsg, a PayMethod list and a CouponData.Coupon
 * buyNowDiscount list.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class MovieConfirm implements Serializable {
	public int errCode;
	public String errMsg;
	public List<PayMethod> list;
	public List<CouponData.Coupon> buyNowDiscount;
}
