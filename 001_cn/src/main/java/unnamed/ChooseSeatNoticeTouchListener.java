package unnamed;

import android.view.MotionEvent;
import android.view.View;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;

/**
 * The booking notice scrolls by itself: while it is touched, the page around it does not scroll.
 */
public class ChooseSeatNoticeTouchListener implements View.OnTouchListener {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatNoticeTouchListener(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
		return false;
	}
}
