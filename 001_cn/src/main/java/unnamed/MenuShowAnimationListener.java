package unnamed;

import android.view.View;
import android.view.animation.Animation;
import cn.ixtanix.R;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * The seat panel slides in: it shows from the start, and at the end holds the content of its mode.
 */
public class MenuShowAnimationListener implements Animation.AnimationListener {
	private final SeatFragment fragment;
	private final int mode;

	public MenuShowAnimationListener(SeatFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		SeatFragment.getRootView(fragment).findViewById(R.id.show_panel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.showMenu(mode);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
