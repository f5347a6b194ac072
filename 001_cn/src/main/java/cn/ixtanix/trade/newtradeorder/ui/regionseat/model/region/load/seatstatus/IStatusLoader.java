/*
 * Contract for seat-status loaders: start loading for a list of region ids, register a listener,
 * drop pending work or stop; the codes are passed to onSeatStatusFinish.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionSeatRequestChecker;

import java.util.List;

public interface IStatusLoader extends RegionSeatRequestChecker {

    int CODE_PART_SUCCESS = 133;
    int CODE_ALL_SUCCESS = 136;
    int CODE_ALL_FAIL = 85;

    void start(List<String> rids);

    void setStatusListener(OnStatusListener listener);

    void clearQueue();

    void quit();
}
