package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;
import android.widget.Toast;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.view.fragment.RegionFragment;

/**
 * The seat screen's submit: the picked seats are checked with the server (answered on the seat lock handler) before the order confirmation opens.
 */
public class OrderSubmitClickListener implements View.OnClickListener {
	private final SeatFragment fragment;

	public OrderSubmitClickListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (RegionFragment.selectedList.isEmpty()) {
			Toast.makeText(fragment.getActivity(), "目前您还未选定座位", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (Seat seat : RegionFragment.selectedList) {
			ids.append(ids.length() == 0 ? "" : ",").append(seat.id);
		}
		SeatFragment.setSeatsId(fragment, ids.toString());
		ChooseSeatController.getInstance().GetInvalidSeat(ids.toString(), SeatFragment.getCityId(fragment),
				fragment.getActivity(), SeatFragment.getSeatLockHandler(fragment));
	}
}
