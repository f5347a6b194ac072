/*
 * Holds seat availability for groups of region ids, built from server status results.
 * updateSeatStatus parses one result into a SeatStatusAssemble and stores it under the
 * comma-joined group key, replacing any earlier entry. Lookups go either by the exact group key or
 * by any single region id inside a group, and hasAvailableSeat asks every group. Each assemble
 * stores either the status list or the no-seat list, and the choice sets the status that seats
 * missing from the list get.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeatStatusManager {
    public static final Short SEAT_STATUS_AVAILABLE = (short) 2;
    public static final Short SEAT_STATUS_LOCKED = (short) 4;
    public static final Short SEAT_STATUS_SALE_OUT = (short) 8;
    /**
     * Keyed by the exact regionIds string passed to updateSeatStatus, so "1,2" and "2,1" are
     * different entries.
     */
    private ArrayMap<String, SeatStatusAssemble> seatStatusArrayMap = new ArrayMap();

    public static class SeatStatusAssemble {
        /**
         * true when the stored seats came from the seat status list and false when they came from
         * the no-seat list; decides the status of seats absent from seatStatusArray.
         */
        private boolean delegateAvailableSeat;
        private String regionIds;
        private LongSparseArray<Short> seatStatusArray;

        public LongSparseArray<Short> addSeatStatusData(String regionIds, SeatStatusResult seatStatusResult) {
            // Set before the null checks so contains still works for a group whose result was
            // empty; such a group then reports every seat as sold out.
            this.regionIds = regionIds;
            if (seatStatusResult == null || seatStatusResult.getData() == null) {
                return null;
            }
            ArrayList<SeatInfo> seatInfos;
            // A non-null no-seat list takes priority even when a status list is also present.
            if (seatStatusResult.getData().getNoseat() != null) {
                this.delegateAvailableSeat = false;
            } else if (seatStatusResult.getData().getSeatStatus() == null) {
                return null;
            } else {
                this.delegateAvailableSeat = true;
            }
            if (this.delegateAvailableSeat) {
                seatInfos = seatStatusResult.getData().getSeatStatus();
            } else {
                seatInfos = seatStatusResult.getData().getNoseat();
            }
            // If a seat id appears twice in the list, the later entry's state wins.
            this.seatStatusArray = new LongSparseArray(seatInfos.size());
            for (int i = 0; i < seatInfos.size(); i++) {
                SeatInfo seatInfo = seatInfos.get(i);
                this.seatStatusArray.put(seatInfo.seatId, seatInfo.seatState);
            }
            return this.seatStatusArray;
        }

        public boolean contains(String regionId) {
            if (TextUtils.isEmpty(this.regionIds)) {
                return false;
            }
            // Exact match after splitting on commas: "12,34" contains "34" but not "3", and " 34"
            // with a leading space would not match.
            return Arrays.asList(this.regionIds.split(",")).contains(regionId);
        }

        public Short getSeatStatus(long seatId) {
            if (this.seatStatusArray == null) {
                return SeatStatusManager.SEAT_STATUS_SALE_OUT;
            }
            Short status = this.seatStatusArray.get(seatId);
            if (status == null) {
                // Example: from a no-seat list holding seat 101 with state 4, seat 101 reads 4 and
                // unlisted seat 102 reads available (2); from a status list, unlisted seat 102
                // reads sold out (8).
                if (!this.delegateAvailableSeat) {
                    return SeatStatusManager.SEAT_STATUS_AVAILABLE;
                }
                return SeatStatusManager.SEAT_STATUS_SALE_OUT;
            }
            return status;
        }

        public boolean hasAvailableSeat() {
            boolean available = false;
            if (this.seatStatusArray == null) {
                return false;
            }
            if (this.delegateAvailableSeat) {
                if (this.seatStatusArray.size() > 0) {
                    available = true;
                }
                return available;
            }
            // In no-seat mode any parsed result counts as having availability, whatever the list
            // holds.
            available = true;
            return available;
        }
    }

    public void updateSeatStatus(String regionIds, SeatStatusResult seatStatusResult) {
        SeatStatusAssemble seatStatusAssemble = new SeatStatusAssemble();
        seatStatusAssemble.addSeatStatusData(regionIds, seatStatusResult);
        this.seatStatusArrayMap.put(regionIds, seatStatusAssemble);
    }

    /**
     * Returns the first group in map index order whose ids include regionId, or null; if a region
     * sits in several groups only one of them is returned.
     */
    public SeatStatusAssemble getSeatStatusDataByRegionId(String regionId) {
        int len = this.seatStatusArrayMap.size();
        SeatStatusAssemble seatStatusAssemble;
        for (int i = 0; i < len; i++) {
            seatStatusAssemble = this.seatStatusArrayMap.valueAt(i);
            if (seatStatusAssemble.contains(regionId)) {
                return seatStatusAssemble;
            }
        }
        return null;
    }

    public SeatStatusAssemble getSeatStatusDataByRegionIdGroup(String regionIdGroup) {
        return this.seatStatusArrayMap.get(regionIdGroup);
    }

    public boolean hasAvailableSeat() {
        boolean available = false;
        if (this.seatStatusArrayMap.isEmpty()) {
            return false;
        }
        int len = this.seatStatusArrayMap.size();
        for (int i = 0; i < len; i++) {
            if (this.seatStatusArrayMap.valueAt(i).hasAvailableSeat()) {
                available = true;
                break;
            }
        }
        return available;
    }
}
