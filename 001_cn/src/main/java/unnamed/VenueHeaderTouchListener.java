package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.activity.ProjectVenueActivity;

/**
 * A tap on the venue's header opens or closes its description.
 */
public class VenueHeaderTouchListener implements View.OnTouchListener {
	private final ProjectVenueActivity activity;

	public VenueHeaderTouchListener(ProjectVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View text = activity.findViewById(R.id.project_venue_text);
			text.setVisibility(text.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
		return true;
	}
}
