package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;

/**
 * Told when a seat is chosen on the seat map, or taken off the choice.
 */
public interface OnSeatSelectStatusChangeListener {
    void onSelectedSeat(SeatNew seat);

    void onRemoveSelectedSeat(SeatNew seat);
}
