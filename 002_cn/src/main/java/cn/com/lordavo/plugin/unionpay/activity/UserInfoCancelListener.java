/*
 * Dialog button listener for the user-info screen whose only action is cancelling its dialog,
 * which also fires any cancel listener set on it.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class UserInfoCancelListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoCancelListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
	}
}
