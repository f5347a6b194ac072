package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.fragment.SearchProjectFragment;

/**
 * A touch on the shade beside the city panel slides the panel out unchanged.
 */
public class PanelTouchListener implements View.OnTouchListener {
	private final SearchProjectFragment fragment;

	public PanelTouchListener(SearchProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && fragment.showBanBian) {
			fragment.hideHalf();
		}
		return fragment.showBanBian;
	}
}
