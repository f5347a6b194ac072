package unnamed;

import android.os.Handler;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * Runs the search bar's delayed changes (the voice tip, the search button) on the main thread.
 */
public class NearVenueVoiceHandler extends Handler {
	private final NearVenueFragment fragment;

	public NearVenueVoiceHandler(NearVenueFragment fragment) {
		this.fragment = fragment;
	}
}
