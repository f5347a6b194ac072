package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * Scrolls the show's details back to their top.
 */
public class ScrollHandler extends Handler {
	private final ProjectFragment fragment;

	public ScrollHandler(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ProjectDetailWebView.mScrollView != null) {
			ProjectDetailWebView.mScrollView.smoothScrollTo(0, 0);
		}
	}
}
