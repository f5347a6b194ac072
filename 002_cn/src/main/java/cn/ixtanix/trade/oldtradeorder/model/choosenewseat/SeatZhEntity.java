/*
 * Holds seat rows, columns and ids as parallel lists in one SeatSt instance, created at
 * construction so none are null.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat;

import java.util.ArrayList;
import java.util.List;

public class SeatZhEntity{
	public SeatSt seatSt = new SeatSt();
	
	public class SeatSt{
		/**
		 * 座位行
		 */
		public List<String> rn = new ArrayList<String>();
		/**
		 * 座位列
		 */
		public List<String> cn = new ArrayList<String>();
		/**
		 * 座位ID
		 */
		public List<Integer> id = new ArrayList<Integer>();
	}
}
