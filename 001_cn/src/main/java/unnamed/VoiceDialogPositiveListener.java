package unnamed;

import android.content.DialogInterface;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * Agreeing to get a speech recogniser: its page in the app store.
 */
public class VoiceDialogPositiveListener implements DialogInterface.OnClickListener {
	private final SearchFragment fragment;

	public VoiceDialogPositiveListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SearchFragment.openUrl(fragment, "market://search?q=pname:com.google.android.voicesearch");
	}
}
