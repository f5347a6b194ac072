package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import android.graphics.Bitmap;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;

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

    /**
     * Where the perform's seat data is fetched from.
     */
    public static class RegionSeatData {
        public String resourcesPath;
        public String resourcesCompressPath;
    }
}
