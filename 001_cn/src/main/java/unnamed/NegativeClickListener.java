package unnamed;

import android.content.DialogInterface;

import cn.ixtanix.view.fragment.StartAnimaFragment;

/**
 * The network dialog's cancel: goes on with the network as it is, checking for a new version.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
	private final StartAnimaFragment fragment;

	public NegativeClickListener(StartAnimaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		StartAnimaFragment.checkAppVersion(fragment);
	}
}
