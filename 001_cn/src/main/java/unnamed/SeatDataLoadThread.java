package unnamed;

import cn.ixtanix.activity.choose_seat.SeatState;
import cn.ixtanix.util.dao.ChooseSeatDao;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * Loads the region's current seat states off the main thread and hands them to the seat lock
 * handler.
 */
public class SeatDataLoadThread extends Thread {
	private final SeatFragment fragment;

	public SeatDataLoadThread(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			SeatState state = ChooseSeatDao.getSeatState(SeatFragment.getCityId(fragment),
					SeatFragment.getPerformanceId(fragment), SeatFragment.getSeatAreaId(fragment));
			SeatFragment.getSeatLockHandler(fragment).obtainMessage(0, state).sendToTarget();
		} catch (Exception e) {
			// no states: the map keeps the ones it has
		}
	}
}
