package unnamed;

import android.view.View;
import android.view.animation.Animation;
import cn.ixtanix.R;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * The seat panel slides out: once out, it is gone.
 */
public class MenuHideAnimationListener implements Animation.AnimationListener {
	private final SeatFragment fragment;

	public MenuHideAnimationListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View panel = SeatFragment.getRootView(fragment).findViewById(R.id.show_panel);
		panel.clearAnimation();
		panel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
