package unnamed;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * Asks the scroll handler to bring the show's details back to their top.
 */
public class ScrollTask implements Runnable {
	private final ProjectFragment fragment;

	public ScrollTask(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ProjectFragment.getScrollHandler(fragment).sendEmptyMessage(0);
	}
}
