/*
 * Serializable container holding a NewSeatPrices list and a NewSeatList list of seats.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class NewSeatContainer implements Serializable {
    // 下面是Json对象.
    public List<NewSeatPrices> seatPrice;
    public List<NewSeatList> seatList;
}
