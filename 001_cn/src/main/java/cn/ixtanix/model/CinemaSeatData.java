/*
 * Seat map response: errCode and errMsg, then rows, each a SeatRowData with a LineNumber and
 * CinemaSeatItem columns carrying Row, Column, LoveIndex and SeatNum strings and an int Status;
 * only the nested classes are Serializable.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class CinemaSeatData {
	public int errCode;
	public String errMsg;
	public List<SeatRowData> seatList;

	public static class SeatRowData implements Serializable {
		public String LineNumber;
		public List<CinemaSeatItem> Columns;
	}

	public static class CinemaSeatItem implements Serializable {
		public String Row;
		public String Column;
		public String LoveIndex;
		public String SeatNum;
		public int Status;
	}
}
