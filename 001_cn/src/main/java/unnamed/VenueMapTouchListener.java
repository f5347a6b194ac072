package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.view.activity.ProjectVenueActivity;

/**
 * Keeps a drag on the venue's map for the map, not for the pages around it.
 */
public class VenueMapTouchListener implements View.OnTouchListener {
	private final ProjectVenueActivity activity;

	public VenueMapTouchListener(ProjectVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
		}
		return false;
	}
}
