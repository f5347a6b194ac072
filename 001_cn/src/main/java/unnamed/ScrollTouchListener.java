package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * Scrolling the order confirmation closes the keyboard of its fields.
 */
public class ScrollTouchListener implements View.OnTouchListener {
	private final OrderConfirmFragment fragment;

	public ScrollTouchListener(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return false;
	}
}
