package cn.ixtanix.activity.choose_seat;

import java.util.ArrayList;

/**
 * <p>Title:RegionSeatInfo</p>
 * <p>Description: 快速选座区域座位的信息</p>
 */
public class RegionSeatInfo {

    public int maxx = 0;//最大的x
    public int maxy = 0;//最大的y
    /**
     * The minimums start at 100 and the maximums at 0. They only move once a seat passes those
     * starting values.
     */
    public int minx = 100;//最小的x
    public int miny = 100;//最小的y
    public int basegid;
    public int basesid;
    public String[] fnames;//kml关联的价格标示数组
    public ArrayList<Seat> seatList;//座位信息集合
    public int psid;

}
