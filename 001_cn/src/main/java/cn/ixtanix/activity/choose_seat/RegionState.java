package cn.ixtanix.activity.choose_seat;

/**
 * <p>Title:RegionState</p>
 * <p>Description: 省级区域的状态</p>
 */
public class RegionState {

    public long seatRegionId;//区域id
    public int seatRegionState;//区域状态
}
