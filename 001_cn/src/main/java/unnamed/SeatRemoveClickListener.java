package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;
import cn.ixtanix.activity.choose_seat.Seat;

/**
 * A picked seat's remove button: the seat is unpicked.
 */
public class SeatRemoveClickListener implements View.OnClickListener {
	private final SeatFragment fragment;
	private final Seat seat;

	public SeatRemoveClickListener(SeatFragment fragment, Seat seat) {
		this.fragment = fragment;
		this.seat = seat;
	}

	@Override
	public void onClick(View v) {
		if (SeatFragment.getSeatView(fragment) != null) {
			SeatFragment.getSeatView(fragment).removeSelect(seat.id);
		}
		fragment.removeSelectedSeat(seat);
		fragment.drawSelectedListView();
	}
}
