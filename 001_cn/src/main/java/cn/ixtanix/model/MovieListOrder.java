/*
 * Order-list result holding the count c, the list l of nested MovieOrderItem rows, errCode and
 * serverDateTime.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

/**
* 我的订单
*/
public class MovieListOrder {
    public int c;
    public List<MovieOrderItem> l;
    public int errCode;

    /**
     * Static nested class, so it can be created without a MovieListOrder instance; it is
     * Serializable while the outer class is not.
     */
    public static class MovieOrderItem implements Serializable {
        public float amount;
        public String projName;
        public String createTime;
        public String Status;
        public int quantity;
        public String VenueName;
        public String PlayTime;
        public long orderID;
        public String hallName;
        public int Isbool;

        public boolean isPay;
    }

    public String serverDateTime;
}
