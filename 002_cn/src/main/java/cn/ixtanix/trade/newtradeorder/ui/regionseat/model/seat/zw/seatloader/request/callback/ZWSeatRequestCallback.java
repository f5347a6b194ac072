/*
 * Receives a seat-data load's outcome from the requester's handler: decoded entity, error with its
 * URL, or request limited.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request.callback;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;

public interface ZWSeatRequestCallback {
    void onLoadSeatDataError(String seatDataUrl);

    void onLoadSeatDataSuccess(String seatDataUrl, RegionNewSeatEntity regionNewSeatEntity);

    void onRequestLimited();
}
