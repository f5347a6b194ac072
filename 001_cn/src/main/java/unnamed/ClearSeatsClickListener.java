package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.view.SeatView;
import cn.ixtanix.view.fragment.RegionFragment;

/**
 * The seat panel's "clear": every picked seat is unpicked.
 */
public class ClearSeatsClickListener implements View.OnClickListener {
	private final SeatFragment fragment;

	public ClearSeatsClickListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SeatView seatView = SeatFragment.getSeatView(fragment);
		for (Seat seat : RegionFragment.selectedList) {
			if (seatView != null) {
				seatView.removeSelect(seat.id);
			}
		}
		RegionFragment.selectedList.clear();
		fragment.drawSelectedListView();
	}
}
