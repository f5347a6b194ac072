/*
 * Seat-map response: an error code and message plus rows, each serializable row holding a line
 * label and seat items whose fields are all strings except the int status.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;
import java.util.List;

public class CinemaSeatData {
	public int errCode;
	public String errMsg;
	public List<SeatRowData> seatList;
	

	public static	 class SeatRowData implements Serializable{
		public String LineNumber;
		public List<CinemaSeatItem> Columns;
		
		
	}
	 
	 public static class CinemaSeatItem implements Serializable{
		    public String Row;
	        public String Column;
	        public int Status;
	        public String LoveIndex;
	        public String SeatNum;
	    }



}
