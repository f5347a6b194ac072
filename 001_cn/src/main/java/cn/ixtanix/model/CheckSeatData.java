/*
 * Serializable seat-selection data carrying film, cinema and show text, a float total price, the
 * chosen seats, a string parameter map and payment methods.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CheckSeatData implements Serializable {
	public float totalPrice;
	public String cinemaName;
	public String movieSource;
	public String filmName;
	public String filmInfo;
	public String filmDate;
	public String showIndex;
	public String cinemaId;
	public List<SeatChecked> seatDataList;
	public HashMap<String, String> paramsMap;
	public List<PayMethod> payMethodList;
	/**
	 * Uses CouponData's nested Coupon type, not the top-level Coupon class of this package.
	 */
	public List<CouponData.Coupon> buyNowDiscount;

	public CheckSeatData() {

	}

	public static class SeatChecked implements Serializable {
		public String seatId;
		public String seatName;

		public SeatChecked() {

		}
	}
}
