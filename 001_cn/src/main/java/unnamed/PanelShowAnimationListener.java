package unnamed;

import android.view.animation.Animation;

import cn.ixtanix.view.fragment.SearchProjectFragment;

/**
 * Once the city panel has slid in, it stays in place (its left edge kept in by padding).
 */
public class PanelShowAnimationListener implements Animation.AnimationListener {
	private final SearchProjectFragment fragment;

	public PanelShowAnimationListener(SearchProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SearchProjectFragment.getPanelView(fragment).clearAnimation();
		SearchProjectFragment.getPanelView(fragment).setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
