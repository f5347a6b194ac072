package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * The seat screen's back: returns to the region screen.
 */
public class SeatFragmentBackClickListener implements View.OnClickListener {
	private final SeatFragment fragment;

	public SeatFragmentBackClickListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
