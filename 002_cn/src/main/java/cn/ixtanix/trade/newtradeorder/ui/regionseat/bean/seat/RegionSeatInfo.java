/*
 * Holds a region's seat list with x and y bounds, starting at 0 and 100.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;

public class RegionSeatInfo {

    public int maxx = 0;
    public int maxy = 0;
    public int minx = 100;
    public int miny = 100;


    public ArrayList<Seat> seatList;
}
