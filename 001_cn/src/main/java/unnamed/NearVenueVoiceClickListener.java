package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * The voice button: search the venues by speaking.
 */
public class NearVenueVoiceClickListener implements View.OnClickListener {
	private final NearVenueFragment fragment;

	public NearVenueVoiceClickListener(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startVoice();
	}
}
