package unnamed;

import cn.ixtanix.view.fragment.SeatFragment;

/**
 * The seat count on the seat panel: shows the picked seats, as the summary tab does.
 */
public class SeatCountClickListener extends SeatSummaryClickListener {

	public SeatCountClickListener(SeatFragment fragment) {
		super(fragment);
	}
}
