package cn.ixtanix.activity.choose_seat;

/**
 * <p>
 * Title:SeatInfo
 * </p>
 * <p>
 * Description: 座位信息
 * </p>
 */
public class SeatInfo {

    public long seatId;
    public short seatState;

}
