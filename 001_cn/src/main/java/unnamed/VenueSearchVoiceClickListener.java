package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * The voice button: search the venues by speaking.
 */
public class VenueSearchVoiceClickListener implements View.OnClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchVoiceClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startVoice();
	}
}
