package unnamed;

import android.view.View;

import cn.ixtanix.view.ProjectSeatView;

/**
 * Zooms the venue's seat map in one step.
 */
public class SeatZoomInClickListener implements View.OnClickListener {
	private final ProjectSeatView page;

	public SeatZoomInClickListener(ProjectSeatView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ProjectSeatView.getSeatImage(page).zoom(ProjectSeatView.getZoomStep(page));
	}
}
