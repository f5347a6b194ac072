package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * Turns the show page to a page (what: its index), for the parts of the page that ask for another.
 */
public class LocalHandler extends Handler {
	private final ProjectFragment fragment;

	public LocalHandler(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ProjectFragment.getViewPager(fragment) != null && ProjectFragment.getViewPager(fragment).getAdapter() != null) {
			ProjectFragment.getViewPager(fragment).setCurrentItem(msg.what);
		}
	}
}
