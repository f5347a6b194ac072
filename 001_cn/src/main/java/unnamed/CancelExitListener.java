package unnamed;

import android.content.DialogInterface;

import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * The exit dialog's cancel: stays in the app.
 */
public class CancelExitListener implements DialogInterface.OnClickListener {
	private final MainFragmentActivity activity;

	public CancelExitListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
