package tb;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

/**
 * Reports that the seat page asked for a session's region map (and whether it came from the
 * cache).
 */
public class SeatRequestTracker {
    public static void track(long itemId, long performId, boolean fromCache) {
        UTHelper.getInstance().reportCustomUT(
                TradeOrderUTHelper.getInstance().getProjectSiteMapBuilder(itemId),
                fromCache ? "area_info_cache" : "area_info_request", TradeOrderUTHelper.SEAT_SELECT_PAGE);
    }
}
