/*
 * Holds a region's seat list with base ids and floor names. The bounds start with both max values
 * at 0 and both min values at 100.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import java.util.ArrayList;

public class RegionSeatInfo {
    public int basegid;
    public int basesid;
    public String[] fnames;
    public ArrayList<Seat> seatList;
    public int psid = 0;
    public int maxx = 0;
    public int maxy = 0;
    public int minx = 100;
    public int miny = 100;
}
