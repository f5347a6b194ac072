/*
 * Movie order-list response with an error code and a server time string; the nested MovieOrderItem
 * is the serializable record for each order.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;
import java.util.List;

public class MovieListOrder {
    public int c;
    public int errCode;
    public String serverDateTime;
    public List<MovieOrderItem> l;

 /**
  * Order fields mix text with a boolean payment flag, an int ticket count, a float amount and a
  * long order id.
  */
 public static class MovieOrderItem implements Serializable{
        public String Info;
        public String Status;
        public String Code;// 取票码
        public String SeatNum;
        public String PlayTime;
     public String UserPhone;
        public String VenueName;
        public String hallName;
        public String projName;
        public String orderStatus;
        public boolean isPay;
        public int quantity;
        public float amount;
        public long orderID;
        public String createTime;
        public int Isbool;
    }
}
