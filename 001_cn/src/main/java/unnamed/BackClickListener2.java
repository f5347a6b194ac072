package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's back button.
 */
public class BackClickListener2 implements View.OnClickListener {
	private final ProjectFragment fragment;

	public BackClickListener2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
