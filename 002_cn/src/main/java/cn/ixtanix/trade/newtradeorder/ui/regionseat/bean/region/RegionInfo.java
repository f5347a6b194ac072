package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The regions of a perform's venue map and how the map is drawn.
 */
public class RegionInfo {
    public int vesion;
    public int zwvesion;
    public long cityId;
    public long performanceId;
    public long maitixReigionId;
    public boolean isZWB2b2c;
    public ArrayList<Region> regionList;
    /** Bitmap venue map. */
    public String seatImg;
    /** The same map picture on the image host. */
    public String seatOssImg;
    /** SVG venue map; empty for a bitmap map. */
    public String seatSvgImg;
    public String rainbowSvgImg;
    public boolean rainbowSupport;
    public boolean rainbowSupportII;
    /** 2 or 3: the seat page opens directly, without choosing a region. */
    public int renderMode;
    /** 1: a small venue. */
    public int venueScale;
    public int seatStyle;
    /** Seats are chosen within one region at a time. */
    public boolean singletonSeat;
    /** Region vid to row colours of a rainbow map. */
    public HashMap<String, HashMap<String, String>> standColorList;
    /** Region vid to the region id the colour answer is keyed by. */
    public HashMap<String, String> mRegionIdMatchList;
    /** Groups of region ids whose seats are loaded together. */
    public List<List<String>> regionIdGroup;
    public RegionColorListResult regionColorListData;
}
