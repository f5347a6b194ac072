/*
 * Plain holder for a region map: width, height, scale, city and performance ids, the vesion and
 * zwvesion fields, and a list of Region entries.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import cn.ixtanix.activity.choose_seat.Region;

import java.util.ArrayList;

public class RegionInfo {
    public int cityId;
    public int height;
    public boolean isZWB2b2c;
    public long maitixReigionId;
    public long performanceId;
    public ArrayList<Region> regionList;
    public int scale;
    public int vesion;
    public int width;
    public int zwvesion;
}
