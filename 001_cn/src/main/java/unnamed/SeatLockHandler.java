package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import cn.ixtanix.activity.choose_seat.SeatInfo;
import cn.ixtanix.activity.choose_seat.SeatState;
import cn.ixtanix.view.fragment.RegionFragment;
import cn.ixtanix.view.fragment.SeatFragment;
import java.util.List;

/**
 * The server's word on seats: fresh seat states redraw the map; the picked seats that can no longer
 * be bought are unpicked, and when none is, the order confirmation opens.
 */
public class SeatLockHandler extends Handler {
	private final SeatFragment fragment;

	public SeatLockHandler(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!SeatFragment.isAlive(fragment)) {
			return;
		}
		if (msg.obj instanceof SeatState) {
			for (SeatInfo info : ((SeatState) msg.obj).seatInfo) {
				SeatFragment.getSeatStatusMap(fragment).put(info.seatId, info.seatState);
			}
			if (SeatFragment.getSeatView(fragment) != null) {
				SeatFragment.getSeatView(fragment).invalidate();
			}
		} else if (msg.obj instanceof List) {
			List<Long> invalid = (List<Long>) msg.obj;
			if (invalid.isEmpty()) {
				SeatFragment.openOrderConfirmFragment(fragment);
				return;
			}
			for (Long id : invalid) {
				for (int i = RegionFragment.selectedList.size() - 1; i >= 0; i--) {
					if (RegionFragment.selectedList.get(i).id == id) {
						RegionFragment.selectedList.remove(i);
					}
				}
				if (SeatFragment.getSeatView(fragment) != null) {
					SeatFragment.getSeatView(fragment).removeSelect(id);
				}
			}
			fragment.drawSelectedListView();
			Toast.makeText(fragment.getActivity(), "部分座位已售出，请重新选择", Toast.LENGTH_SHORT).show();
		}
	}
}
