package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * The seat panel's summary tab: shows the picked seats.
 */
public class SeatSummaryClickListener implements View.OnClickListener {
	private final SeatFragment fragment;

	public SeatSummaryClickListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showMenu(0);
	}
}
