package unnamed;

import android.os.Bundle;
import android.view.View;

import cn.ixtanix.view.fragment.UserGuideFragment;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's first row: the user guide again (it returns to the more page when done).
 */
public class MoreFirstRowClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreFirstRowClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UserGuideFragment target = new UserGuideFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("user_guide_from_more", true);
		target.setArguments(bundle);
		MoreFirstImageClickListener.open(fragment, target, "userGuide");
	}
}
