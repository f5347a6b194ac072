package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * A page of the show page was turned to (what: its index): the seat map and the questions load
 * what they show then.
 */
public class TabHandler2 extends Handler {
	private final ProjectFragment fragment;

	public TabHandler2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		PageChangeAdapter pages = ProjectFragment.getPageAdapter(fragment);
		if (pages == null || ProjectFragment.project == null) {
			return;
		}
		if (msg.what == 2 && pages.seatView != null) {
			pages.seatView.run();
		} else if (msg.what == 3 && pages.questionView != null) {
			pages.questionView.run();
		}
	}
}
