package tb;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.CompressSeatStatus;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status.SeatStatusManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.support.SeatDataMixture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The seats of a session on the seat page: the seat list (static) with the seat states that come
 * in group by group (or all at once, compressed) written into it.
 */
public class SeatAssemble {
    public final long itemId;
    public final long performId;
    public final int version;
    public final boolean useCompressStatus;
    private RegionNewSeatEntity mSeatData;
    private final Map<Long, List<SeatNew>> mPackageSeats = new HashMap<>();
    private SeatStatusManager mStatusManager = new SeatStatusManager();
    private CompressSeatStatus mCompressStatus;
    private final Set<String> mStatusGroups = new LinkedHashSet<>();

    public SeatAssemble(long itemId, long performId, int version, boolean useCompressStatus) {
        this.itemId = itemId;
        this.performId = performId;
        this.version = version;
        this.useCompressStatus = useCompressStatus;
    }

    /** Takes the session's seats; states already in are written into them. */
    public void assemble(RegionNewSeatEntity seatData, Map<Long, List<SeatNew>> packageSeatData) {
        mSeatData = seatData;
        mPackageSeats.clear();
        if (packageSeatData != null && !packageSeatData.isEmpty()) {
            mPackageSeats.putAll(packageSeatData);
        } else {
            for (List<SeatNew> seats : regions().values()) {
                for (SeatNew seat : seats) {
                    if (seat.packageCombinedId != 0) {
                        List<SeatNew> group = mPackageSeats.get(seat.packageCombinedId);
                        if (group == null) {
                            group = new ArrayList<>();
                            mPackageSeats.put(seat.packageCombinedId, group);
                        }
                        group.add(seat);
                    }
                }
            }
        }
        // the states came in by group ("101,102"), and are looked up by the same group string
        for (String regionIds : mStatusGroups) {
            SeatDataMixture.mixSeatStatusData(regionIds, mStatusManager, mSeatData);
        }
        if (mCompressStatus != null) {
            applyCompressStatus(mCompressStatus);
        }
    }

    private Map<String, List<SeatNew>> regions() {
        if (mSeatData == null || mSeatData.regionSeatNew == null || mSeatData.regionSeatNew.seatNewMap == null) {
            return new ArrayMap<>();
        }
        return mSeatData.regionSeatNew.seatNewMap;
    }

    /** The states of one group of stands ("101,102"). */
    public void applyStatus(String regionIds, SeatStatusResult result) {
        mStatusManager.updateSeatStatus(regionIds, result);
        mStatusGroups.add(regionIds);
        if (mSeatData != null) {
            SeatDataMixture.mixSeatStatusData(regionIds, mStatusManager, mSeatData);
        }
    }

    /** The states of every stand at once: per stand, "sid:state,sid:state". */
    public void applyCompressStatus(CompressSeatStatus status) {
        mCompressStatus = status;
        if (mSeatData == null || status == null || status.standSeats == null) {
            return;
        }
        for (Map.Entry<String, String> stand : status.standSeats.entrySet()) {
            List<SeatNew> seats = regions().get(stand.getKey());
            if (seats == null || TextUtils.isEmpty(stand.getValue())) {
                continue;
            }
            Map<Long, Integer> states = new HashMap<>();
            for (String pair : stand.getValue().split(",")) {
                int colon = pair.indexOf(':');
                if (colon > 0) {
                    states.put(Long.parseLong(pair.substring(0, colon).trim()), Integer.parseInt(pair.substring(colon + 1).trim()));
                }
            }
            for (SeatNew seat : seats) {
                Integer state = states.get(seat.sid);
                seat.state = seat.isCanMatchSeatPrice() && state != null ? state : SeatStatusManager.SEAT_STATUS_SALE_OUT;
            }
        }
    }

    /** The seats sold with the seat in its package. */
    public List<SeatNew> getPackagedSeats(SeatNew seat) {
        return seat == null ? null : mPackageSeats.get(seat.packageCombinedId);
    }

    public boolean isReady() {
        return mSeatData != null;
    }

    public RegionNewSeatEntity getSeatData() {
        return mSeatData;
    }

    /** Forgets the seat states, to be asked again; the seats stay. */
    public void clear() {
        mStatusManager = new SeatStatusManager();
        mCompressStatus = null;
        mStatusGroups.clear();
        for (List<SeatNew> seats : regions().values()) {
            for (SeatNew seat : seats) {
                seat.state = 0;
            }
        }
    }
}
