/*
 * Receives loader results: onSeatStatus for each region, onCompressStatus for one compressed
 * result, and onSeatStatusFinish with a result code, whether start's own request reported it, and
 * the failure details.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.CompressSeatStatus;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;

/**
 * desc:  listener interface for status loader
 */
public interface OnStatusListener {
    void onSeatStatus(String rid, SeatStatusResult result);

    void onCompressStatus(CompressSeatStatus compressStatus);

    void onSeatStatusFinish(int rCode, boolean fromStartMethod, String failCode, String failMsg);
}
