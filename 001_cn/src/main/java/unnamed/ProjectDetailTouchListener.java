package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.ProjectDetailWebView;

/**
 * A touch on the description lets the surrounding scroll view scroll the page.
 */
public class ProjectDetailTouchListener implements View.OnTouchListener {
	private final ProjectDetailWebView page;

	public ProjectDetailTouchListener(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(false);
		}
		return false;
	}
}
