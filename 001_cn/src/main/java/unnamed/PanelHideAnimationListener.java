package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.SearchProjectFragment;

/**
 * Once the city panel has slid out, it and its shade are hidden.
 */
public class PanelHideAnimationListener implements Animation.AnimationListener {
	private final SearchProjectFragment fragment;

	public PanelHideAnimationListener(SearchProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (fragment.getActivity() == null) {
			return;
		}
		SearchProjectFragment.getPanelView(fragment).clearAnimation();
		fragment.getActivity().findViewById(R.id.city_panel_mask).setVisibility(View.GONE);
		fragment.getActivity().findViewById(R.id.cityPopupWindowBg).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
