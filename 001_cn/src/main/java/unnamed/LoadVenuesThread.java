package unnamed;

import cn.ixtanix.view.activity.NearVenueActivity;

/**
 * Starts looking for the user's position (and so for the venues near it) on the main thread.
 */
public class LoadVenuesThread extends Thread {
	private final NearVenueActivity activity;

	public LoadVenuesThread(NearVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		NearVenueActivity.getMainHandler(activity).post(NearVenueActivity.getLocationRunnable(activity));
	}
}
