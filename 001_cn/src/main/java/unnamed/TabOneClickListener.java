package unnamed;

import android.view.View;

import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * Bottom tab 1 (home): back to the main page, the bottom entry of the stack.
 */
public class TabOneClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabOneClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
	}
}
