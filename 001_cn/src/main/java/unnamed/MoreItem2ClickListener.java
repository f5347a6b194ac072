package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.HelpCenterFragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's item 2: the help center.
 */
public class MoreItem2ClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreItem2ClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFirstImageClickListener.open(fragment, new HelpCenterFragment(), "helpCenter");
	}
}
