package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;

import java.util.HashMap;
import java.util.List;

/**
 * The region (area) part of a session's seat data: the stage picture and its areas. Filled by Gson
 * or fastjson from the seat-info answer.
 */
public class RegionDataQuYu {
    public String seatimg;
    public String seatOssImg;
    public boolean sameRowNotify;
    public boolean statusCompress;
    public List<RegionDataQuYuInfo> quyu;
    public int var;
    public long maitixPfId;
    /** Seat data version of a ZW venue. */
    public int ver;
    /** "gzip/xml" for a ZW venue. */
    public String compressMode;
    /** SVG venue map and rainbow map; empty for a bitmap map. */
    public String seatSvgImg;
    public String rainbowSvgImg;
    public boolean rainbowSupport;
    public boolean rainbowSupportII;
    public int renderMode;
    public int venueScale;
    public int seatStyle;
    /** Seats are chosen within one region at a time. */
    public boolean singletonSeat;
    /** The prices of the session and its season (package) tickets. */
    public List<SeatPrice> seatPriceList;
    public List<RegionTopListModel> taopiaoList;
    /** Where the seat data is fetched from, plain and compressed. */
    public String resourcesPath;
    public String resourcesCompressPath;
    public int intervalTime;
    public List<String> floors;
    /** Rainbow map: region vid to its row colours. */
    public HashMap<String, HashMap<String, String>> standColorList;
    public List<List<String>> regionIdGroup;

    public List<RegionTopListModel> getTaopiaoList() {
        return taopiaoList;
    }
}
