package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.Advise_feedback_fragment;

/**
 * The feedback screen's back button.
 */
public class FeedbackBackClickListener implements View.OnClickListener {
	private final Advise_feedback_fragment fragment;

	public FeedbackBackClickListener(Advise_feedback_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fragmentManager.popBackStack();
	}
}
