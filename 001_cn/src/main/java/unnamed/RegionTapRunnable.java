package unnamed;

import android.view.MotionEvent;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.view.RegionView;
import cn.ixtanix.view.fragment.RegionFragment;

/**
 * A single tap on the region map (no second tap followed): the region under it opens its seats.
 */
public class RegionTapRunnable implements Runnable {
	private final RegionFragment fragment;

	public RegionTapRunnable(RegionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RegionFragment.resetTapCount(fragment);
		MotionEvent event = RegionFragment.getLastEvent(fragment);
		RegionView regionView = RegionFragment.getRegionView(fragment);
		if (event != null && regionView != null && fragment.getActivity() instanceof BaseActivity) {
			regionView.click(event.getX(), event.getY(), (BaseActivity) fragment.getActivity());
		}
	}
}
