package cn.ixtanix.activity.choose_seat;

import java.util.ArrayList;

/**
 * <p>
 * Title:SeatState
 * </p>
 * <p>
 * Description: 座位封装
 * </p>
 */
public class SeatState {

    public long seatBaseId;
    public ArrayList<SeatInfo> seatInfo;
}
