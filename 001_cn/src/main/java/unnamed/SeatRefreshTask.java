package unnamed;

import cn.ixtanix.view.fragment.SeatFragment;

/**
 * Refreshes the seat states of the region on screen while the seat screen is shown.
 */
public class SeatRefreshTask implements Runnable {
	private final SeatFragment fragment;

	public SeatRefreshTask(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (SeatFragment.isAlive(fragment) && SeatFragment.isVisible(fragment)) {
			new SeatDataLoadThread(fragment).start();
		}
	}
}
