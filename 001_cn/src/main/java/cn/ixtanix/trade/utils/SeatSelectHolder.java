package cn.ixtanix.trade.utils;

import android.support.v4.util.ArrayMap;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status.SeatStatusManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.IPerformProxy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The seats chosen on the seat page: by stand id, the single seats for the price calculation, and
 * the counts the bottom bar and the seat limit read.
 */
public class SeatSelectHolder {
    public static final int REMOVED_NONE = 0;
    public static final int REMOVED_SEATS = 17;
    public static final int REMOVED_PACKAGES = 34;

    public final ArrayMap<String, ArrayList<SeatNew>> seatMap = new ArrayMap<>();
    /** The chosen seats not sold in a package. */
    public final List<Seat> seatSet = new ArrayList<>();
    /** Picks made: a seat, or a whole package, counts once. */
    public int selectedCount;
    /** Seats chosen, as calculate counted them. */
    public int seatCount;
    /** Packages chosen, as calculate counted them. */
    public int topTicketCount;

    public ArrayMap<String, ArrayList<SeatNew>> getSelectSeats() {
        return seatMap;
    }

    public void onSeatAdded() {
        selectedCount++;
    }

    public void onSeatRemoved() {
        if (selectedCount > 0) {
            selectedCount--;
        }
    }

    public void calculate() {
        int seats = 0;
        Set<Long> packages = new HashSet<>();
        for (int i = 0; i < seatMap.size(); i++) {
            for (SeatNew seat : seatMap.valueAt(i)) {
                seats++;
                if (seat.packageCombinedId != 0) {
                    packages.add(seat.packageCombinedId);
                }
            }
        }
        seatCount = seats;
        topTicketCount = packages.size();
    }

    public void reset() {
        seatMap.clear();
        seatSet.clear();
        selectedCount = 0;
        seatCount = 0;
        topTicketCount = 0;
    }

    /** Whether the chosen seats of a stand lie in more than one row. */
    public boolean hasDiffRow() {
        for (int i = 0; i < seatMap.size(); i++) {
            Set<String> rows = new HashSet<>();
            for (SeatNew seat : seatMap.valueAt(i)) {
                rows.add(seat.rn);
            }
            if (rows.size() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes off the chosen seats that are no longer on sale (a package goes whole): REMOVED_SEATS
     * or REMOVED_PACKAGES when some went, REMOVED_NONE otherwise.
     */
    public int removeInvalidSeats() {
        Set<Long> soldPackages = new HashSet<>();
        for (int i = 0; i < seatMap.size(); i++) {
            for (SeatNew seat : seatMap.valueAt(i)) {
                if (seat.packageCombinedId != 0 && seat.state != SeatStatusManager.SEAT_STATUS_AVAILABLE) {
                    soldPackages.add(seat.packageCombinedId);
                }
            }
        }
        int removedSingles = 0;
        for (int i = seatMap.size() - 1; i >= 0; i--) {
            Iterator<SeatNew> it = seatMap.valueAt(i).iterator();
            while (it.hasNext()) {
                SeatNew seat = it.next();
                boolean sold = seat.packageCombinedId != 0 ? soldPackages.contains(seat.packageCombinedId)
                        : seat.state != SeatStatusManager.SEAT_STATUS_AVAILABLE;
                if (sold) {
                    seat.isSelected = false;
                    it.remove();
                    if (seat.packageCombinedId == 0) {
                        seatSet.remove(new Seat(seat));
                        removedSingles++;
                    }
                }
            }
            if (seatMap.valueAt(i).isEmpty()) {
                seatMap.removeAt(i);
            }
        }
        selectedCount = Math.max(0, selectedCount - removedSingles - soldPackages.size());
        if (!soldPackages.isEmpty()) {
            return REMOVED_PACKAGES;
        }
        return removedSingles > 0 ? REMOVED_SEATS : REMOVED_NONE;
    }

    /**
     * The promotion calculation's parameters: "itemsJson", one entry per sku with its count of
     * seats; null when no seat is chosen.
     */
    public HashMap<String, String> buildCalcParams(long itemId, IPerformProxy proxy) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < seatMap.size(); i++) {
            for (SeatNew seat : seatMap.valueAt(i)) {
                long skuId = proxy.getSkuId(seat.isPackaged ? seat.packagedPriceIndexId : seat.priceLevel);
                Integer count = counts.get(skuId);
                counts.put(skuId, count == null ? 1 : count + 1);
            }
        }
        if (counts.isEmpty()) {
            return null;
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<Long, Integer> entry : counts.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("itemId", itemId);
            item.put("skuId", entry.getKey());
            item.put("count", entry.getValue());
            items.add(item);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("itemsJson", JSON.toJSONString(items));
        return params;
    }
}
