package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * Hands the touches on the keyword cloud to the fragment's gesture detector (a fling redraws it).
 */
public class OverlayTouchListener implements View.OnTouchListener {
	private final SearchFragment fragment;

	public OverlayTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return SearchFragment.getGT(fragment).onTouchEvent(event);
	}
}
