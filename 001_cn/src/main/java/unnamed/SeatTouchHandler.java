package unnamed;

import android.os.Handler;
import android.os.Message;
import cn.ixtanix.view.SeatView;
import cn.ixtanix.view.fragment.RegionFragment;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * A tap on the seat map (its point in arg1, arg2): the seat under it is picked or unpicked.
 */
public class SeatTouchHandler extends Handler {
	private final SeatFragment fragment;

	public SeatTouchHandler(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		SeatView seatView = SeatFragment.getSeatView(fragment);
		if (seatView != null && SeatFragment.isVisible(fragment)) {
			seatView.click(msg.arg1, msg.arg2, fragment, RegionFragment.selectedList.size());
		}
	}
}
