package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.SeatFragment;
import cn.ixtanix.view.fragment.RegionFragment;
import java.util.List;

/**
 * A package seat's remove button: every seat of the package (the ids its region row holds) is unpicked together.
 */
public class SeatGroupExpandClickListener implements View.OnClickListener {
	private final SeatFragment fragment;
	private final View seatAreaLayout;

	public SeatGroupExpandClickListener(SeatFragment fragment, View seatAreaLayout) {
		this.fragment = fragment;
		this.seatAreaLayout = seatAreaLayout;
	}

	@Override
	public void onClick(View v) {
		List<Long> ids = (List<Long>) seatAreaLayout.getTag();
		if (ids == null) {
			return;
		}
		for (Long id : ids) {
			if (SeatFragment.getSeatView(fragment) != null) {
				SeatFragment.getSeatView(fragment).removeSelect(id);
			}
			for (int i = RegionFragment.selectedList.size() - 1; i >= 0; i--) {
				if (RegionFragment.selectedList.get(i).id == id) {
					RegionFragment.selectedList.remove(i);
				}
			}
		}
		fragment.drawSelectedListView();
	}
}
