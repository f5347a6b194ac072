package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import java.util.ArrayList;

/**
 * One region (stand) of a venue map: its ids, name, sale state, colour, outline and the price
 * levels sold in it.
 */
public class Region {
    /** Whether the region is selected on the map. */
    public boolean flag = false;
    public long id;
    public String vid;
    public String name;
    /** 0: no tickets, 1: on sale. */
    public int state;
    public String color;
    public ArrayList<Long> priceLevelIdList = new ArrayList<>();
    public ArrayList<RegionLocation> regionLocationList;
}
