package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.Advise_feedback_fragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's item 1: feedback.
 */
public class MoreItem1ClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreItem1ClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFirstImageClickListener.open(fragment, new Advise_feedback_fragment(), "feedback");
	}
}
