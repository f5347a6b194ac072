/*
 * Serializable container for a total price, a performance id and a list of price levels. Each
 * PriceLevel holds a price grade id, a combined flag and seats grouped as a list of seat lists.
 * The class has only getters and setters, with no logic of its own.
 */
package cn.ixtanix.trade.utils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;

import java.io.Serializable;
import java.util.List;

public class SeatTranslateUtil implements Serializable{
	/**
	 * Fixed serialization version, so that serialized instances stay readable while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -4716038531643313L;
	private double totalPrice;
	private long unifiedPerformId;

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getUnifiedPerformId() {
		return unifiedPerformId;
	}

	public void setUnifiedPerformId(long unifiedPerformId) {
		this.unifiedPerformId = unifiedPerformId;
	}

	public List<PriceLevel> getPriceLevels() {
		return PriceLevels;
	}

	public void setPriceLevels(List<PriceLevel> priceLevels) {
		PriceLevels = priceLevels;
	}

	/**
	 * Declared after its accessors. The capitalised name is the one getPriceLevels and
	 * setPriceLevels use.
	 */
	private List<PriceLevel> PriceLevels;

	public static class PriceLevel {
		public long getUnifiedPriceGradeId() {
			return unifiedPriceGradeId;
		}

		public void setUnifiedPriceGradeId(long unifiedPriceGradeId) {
			this.unifiedPriceGradeId = unifiedPriceGradeId;
		}

		public boolean isCombined() {
			return isCombined;
		}

		public void setCombined(boolean isCombined) {
			this.isCombined = isCombined;
		}

		public List<List<Seat>> getSeats() {
			return seats;
		}

		public void setSeats(List<List<Seat>> seats) {
			this.seats = seats;
		}

		private long unifiedPriceGradeId;
		private boolean isCombined;
		/**
		 * Outer list of groups, each group an inner list of seats.
		 */
		private List<List<Seat>> seats;
	}
}
