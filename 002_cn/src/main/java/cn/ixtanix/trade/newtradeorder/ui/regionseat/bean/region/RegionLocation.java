package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

/**
 * A point of a region's outline on the venue map.
 */
public class RegionLocation {
    public float x;
    public float y;
}
