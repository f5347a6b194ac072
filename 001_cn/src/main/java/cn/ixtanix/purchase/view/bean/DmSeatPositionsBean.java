package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * A seat of the order: its id (given to the buyer who sits there) and its name.
 */
public class DmSeatPositionsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public long seatId;
    public String seatName;
}
