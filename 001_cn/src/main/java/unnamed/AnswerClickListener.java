package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ProjectBuyFragment;

/**
 * The ticket choice's back button: back to the show.
 */
public class AnswerClickListener implements View.OnClickListener {
	private final ProjectBuyFragment fragment;

	public AnswerClickListener(ProjectBuyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
