package unnamed;

import android.view.View;

import cn.ixtanix.view.ProjectSeatView;

/**
 * Zooms the venue's seat map out one step.
 */
public class SeatZoomOutClickListener implements View.OnClickListener {
	private final ProjectSeatView page;

	public SeatZoomOutClickListener(ProjectSeatView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ProjectSeatView.getSeatImage(page).zoom(-ProjectSeatView.getZoomStep(page));
	}
}
