package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;

/**
 * The seat count on the seat panel: shows the picked seats.
 */
public class SeatCountClickListener implements View.OnClickListener {
	private final SeatFragment fragment;

	public SeatCountClickListener(SeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showMenu(0);
	}
}
