package unnamed;

import android.content.DialogInterface;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * Agreeing to get a speech recogniser: its page in the app store.
 */
public class NearVenueVoiceDownloadClickListener implements DialogInterface.OnClickListener {
	private final NearVenueFragment fragment;

	public NearVenueVoiceDownloadClickListener(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NearVenueFragment.openUrl(fragment, "market://search?q=pname:com.google.android.voicesearch");
	}
}
