package unnamed;

import android.content.DialogInterface;

import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * The exit dialog's confirm: leaves the app, signing the user out.
 */
public class ConfirmExitListener implements DialogInterface.OnClickListener {
	private final MainFragmentActivity activity;

	public ConfirmExitListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MainFragmentActivity.logout(activity);
	}
}
