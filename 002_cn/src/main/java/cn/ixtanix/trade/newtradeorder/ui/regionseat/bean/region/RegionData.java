package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import android.graphics.Bitmap;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SVGNetAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A perform's region map: the regions, the venue image, the prices and the seat data paths.
 */
public class RegionData {
    public RegionInfo ri;
    public Bitmap bitmap;
    /** Prices of the perform, in the order the server gives. */
    public List<SeatPrice> regionPriceList;
    /** Price id (as text) to price. */
    public HashMap<String, SeatPrice> regionPriceMap;
    /** Season (package) ticket prices; merged into the price list by concatTaoPiao2SeatPriceList. */
    public List<SeatPrice> taoPiaoPriceList;
    public List<RegionTopListModel> regionTopListModelList;
    public RegionSeatData regionSeatData;
    public List<String> floors;
    /** The most seats one order may take. */
    public int performanceMaxSum;
    /** Milliseconds between seat status requests. */
    public int intervalTime;
    /** Tell the user when the chosen seats are not in one row. */
    public boolean sameRowNotify;
    /** The seat states come all at once, compressed, rather than stand group by group. */
    public boolean statusCompress;

    /**
     * Adds the season ticket prices to the price list and the price map once; a second call adds
     * nothing.
     */
    public void concatTaoPiao2SeatPriceList() {
        if (taoPiaoPriceList == null || taoPiaoPriceList.isEmpty()) {
            return;
        }
        if (regionPriceList == null) {
            regionPriceList = new ArrayList<>();
        }
        if (regionPriceMap == null) {
            regionPriceMap = new HashMap<>();
        }
        for (SeatPrice price : taoPiaoPriceList) {
            if (!regionPriceList.contains(price)) {
                regionPriceList.add(price);
                regionPriceMap.put("" + price.priceLevelId, price);
            }
        }
    }

    public boolean isSeatStatusUseCompress() {
        return statusCompress;
    }

    /** The map has its stands and the paths of its seat data. */
    public boolean checkBaseValid() {
        return ri != null && ri.regionList != null && !ri.regionList.isEmpty() && regionSeatData != null;
    }

    /** An SVG map falls back to the map's picture, when the data names one. */
    public SVGNetAssist makeDegradeAssist() {
        return ri != null && ri.seatImg != null && !ri.seatImg.isEmpty() ? new SVGNetAssist(ri.seatImg) : null;
    }

    /**
     * Where the perform's seat data is fetched from.
     */
    public static class RegionSeatData {
        public String resourcesPath;
        public String resourcesCompressPath;
    }
}
