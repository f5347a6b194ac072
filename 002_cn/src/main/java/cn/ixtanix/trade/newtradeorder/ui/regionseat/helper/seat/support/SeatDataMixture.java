/*
 * Copies live seat states from a SeatStatusManager onto the static seat lists of a
 * RegionNewSeatEntity, writing each SeatNew.state in place. Seats that cannot be matched to a
 * price are set to sold out; the rest take the state their status group reports, including its
 * default for unlisted seats. mixSeatStatusData works on one region group found by its exact key,
 * while mixAllSeatStatusData walks every region of a RegionData and finds each region's group
 * separately.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.support;

import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status.SeatStatusManager;

import java.util.Arrays;
import java.util.List;

public class SeatDataMixture {
    public static void mixSeatStatusData(String regionIds, SeatStatusManager seatStatusManager, RegionNewSeatEntity seatStaticData) {
        // Any missing input makes the call do nothing, leaving earlier seat states as they were.
        if (!TextUtils.isEmpty(regionIds) && seatStatusManager != null && seatStaticData != null && seatStaticData.regionSeatNew != null && seatStaticData.regionSeatNew.seatNewMap != null) {
            // Looked up by the same comma-joined string given to updateSeatStatus, so the ids must
            // be in the same order.
            SeatStatusManager.SeatStatusAssemble seatStatusAssemble = seatStatusManager.getSeatStatusDataByRegionIdGroup(regionIds);
            List<String> regionList = Arrays.asList(regionIds.split(","));
            int regionLen = regionList.size();
            for (int i = 0; i < regionLen; i++) {
                String regionId = regionList.get(i);
                // seatNewMap is keyed by single region id; regions without seats are skipped.
                List<SeatNew> seatNewList = (List) seatStaticData.regionSeatNew.seatNewMap.get(regionId);
                if (seatNewList != null && !seatNewList.isEmpty()) {
                    int len = seatNewList.size();
                    for (int j = 0; j < len; j++) {
                        SeatNew seatInfo = seatNewList.get(j);
                        if (seatInfo.isCanMatchSeatPrice()) {
                            seatInfo.state = seatStatusAssemble.getSeatStatus(seatInfo.sid).shortValue();
                        } else {
                            seatInfo.state = SeatStatusManager.SEAT_STATUS_SALE_OUT.shortValue();
                        }
                    }
                }
            }
        }
    }

    public static void mixAllSeatStatusData(RegionData regionData, SeatStatusManager seatStatusManager, RegionNewSeatEntity seatStaticData) {
        // The region manager returns all region ids as one comma-separated string, which is split
        // below.
        String regionIds = new DMRegionManager().getAllRegionIds(regionData);
        if (!TextUtils.isEmpty(regionIds) && seatStatusManager != null && seatStaticData != null && seatStaticData.regionSeatNew != null && seatStaticData.regionSeatNew.seatNewMap != null) {
            List<String> regionList = Arrays.asList(regionIds.split(","));
            int regionLen = regionList.size();
            for (int i = 0; i < regionLen; i++) {
                String regionId = regionList.get(i);
                List<SeatNew> seatNewList = (List) seatStaticData.regionSeatNew.seatNewMap.get(regionId);
                if (seatNewList != null && !seatNewList.isEmpty()) {
                    // Each region is matched to whichever stored group contains it; regions with
                    // no status group keep their old seat states instead of being marked sold out.
                    SeatStatusManager.SeatStatusAssemble statusAssemble = seatStatusManager.getSeatStatusDataByRegionId(regionId);
                    if (statusAssemble != null) {
                        int len = seatNewList.size();
                        for (int j = 0; j < len; j++) {
                            SeatNew seatNew = seatNewList.get(j);
                            if (seatNew.isCanMatchSeatPrice()) {
                                seatNew.state = statusAssemble.getSeatStatus(seatNew.sid).shortValue();
                            } else {
                                seatNew.state = SeatStatusManager.SEAT_STATUS_SALE_OUT.shortValue();
                            }
                        }
                    }
                }
            }
        }
    }
}
