package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.fragment.UserFragment;

/**
 * Lets the sign-in pages swipe; a touch on them keeps the parent from taking the gesture.
 */
public class ViewPagerTouchListener implements View.OnTouchListener {
	private final UserFragment fragment;

	public ViewPagerTouchListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
