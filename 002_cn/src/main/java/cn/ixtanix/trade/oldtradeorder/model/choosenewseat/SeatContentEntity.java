/*
 * Holds seat-map data read from XML as parallel string lists: each inner class keeps one list per
 * attribute, and the i-th entries across a class's lists describe the same element only when every
 * element carried every attribute, since a missing attribute appends nothing and shifts the
 * alignment. SeatStandHandler fills seatPrice, seatTp, seatFloor and seatAreas while parsing. All
 * lists are created up front, so they are empty rather than null before parsing. The inner classes
 * are non-static, so their instances need an enclosing SeatContentEntity, which these field
 * initializers provide.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat;

import java.util.ArrayList;
import java.util.List;

public class SeatContentEntity {
	public SeatPrice seatPrice = new SeatPrice();
	public SeatAllPrice seatAllPrice = new SeatAllPrice();
	public SeatTp seatTp = new SeatTp();
	public SeatFloor seatFloor = new SeatFloor();
	public SeatAreas seatAreas = new SeatAreas();

	public class SeatAreas {
		public List<String> zh = new ArrayList<String>();
	}

	public class SeatFloor {
		public List<String> n = new ArrayList<String>();
	}

	public class SeatTp {
		public List<String> pId = new ArrayList<String>();
		public List<String> pNum = new ArrayList<String>();
		public List<String> id = new ArrayList<String>();
		public List<String> nm = new ArrayList<String>();
		public List<String> p = new ArrayList<String>();
		public List<String> num = new ArrayList<String>();
		public List<String> pots = new ArrayList<String>();
		public List<String> olsl = new ArrayList<String>();

	}

	public class SeatAllPrice {
		public List<String> c = new ArrayList<String>();
		/**
		 * 票价Id
		 */
		public List<String> id = new ArrayList<String>();
		/**
		 * 名称
		 */
		public List<String> dn = new ArrayList<String>();
		/**
		 * 面值
		 */
		public List<String> p = new ArrayList<String>();
		/**
		 * 打包Id
		 */
		public List<String> dmpgid = new ArrayList<String>();
	}

	public class SeatPrice {
		public List<String> c = new ArrayList<String>();
		/**
		 * 票价列表编码
		 */
		public List<String> id = new ArrayList<String>();
		/**
		 * 票价列表名称
		 */
		public List<String> dn = new ArrayList<String>();
		/**
		 * 票价列表面值
		 */
		public List<String> p = new ArrayList<String>();
	}
}
