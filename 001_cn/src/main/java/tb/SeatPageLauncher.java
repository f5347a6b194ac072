package tb;

import android.app.Activity;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.dispatcher.SeatPageDispatcher;

/**
 * Opens the seat page of a B2B2C session on its region data: the session's first region, or the
 * map of its seats without choosing a region when the venue is picked directly.
 */
public class SeatPageLauncher {
    public static void launch(Activity activity, RegionData regionData, long projectId, long itemId, String interestIds,
                              long seatProcessId, long performId, long skuId, boolean overSelectRegion, int requestCode) {
        SeatPageDispatcher.gotoZWSeatPage(activity, regionData, null, null, projectId, itemId, seatProcessId,
                overSelectRegion, requestCode);
    }
}
