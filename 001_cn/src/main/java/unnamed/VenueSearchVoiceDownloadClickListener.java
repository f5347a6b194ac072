package unnamed;

import android.content.DialogInterface;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * Agreeing to get a speech recogniser: its page in the app store.
 */
public class VenueSearchVoiceDownloadClickListener implements DialogInterface.OnClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchVoiceDownloadClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NearVenueSearchFragment.openUrl(fragment, "market://search?q=pname:com.google.android.voicesearch");
	}
}
