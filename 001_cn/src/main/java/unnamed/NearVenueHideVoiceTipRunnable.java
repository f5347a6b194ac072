package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * While words are typed the voice button gives way.
 */
public class NearVenueHideVoiceTipRunnable implements Runnable {
	private final NearVenueFragment fragment;

	public NearVenueHideVoiceTipRunnable(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (NearVenueFragment.getVoiceButton(fragment) != null) {
			NearVenueFragment.getVoiceButton(fragment).setVisibility(View.GONE);
		}
	}
}
