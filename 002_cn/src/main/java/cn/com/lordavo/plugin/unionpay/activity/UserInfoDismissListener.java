/*
 * Dialog button listener for the user-info screen that cancels its dialog rather than dismissing
 * it, so any cancel listener also runs.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class UserInfoDismissListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
	}
}
