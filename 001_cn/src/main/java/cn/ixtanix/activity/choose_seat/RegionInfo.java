package cn.ixtanix.activity.choose_seat;

import java.util.ArrayList;

/**
 * <p>Title:RegionInfo</p>
 * <p>Description: 快速选座区域的总体信息，包括那些区域，kml的版本</p>
 */
public class RegionInfo {

    public int vesion;//版本编号
    public ArrayList<Region> regionList;//区域信息集合

    //区域划分  卖座专用
    public long maitixReigionId;//对应卖座id
    public long performanceId;//对应票品id
    public int cityId;
}
