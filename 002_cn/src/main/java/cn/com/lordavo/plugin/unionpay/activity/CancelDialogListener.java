/*
 * Dialog button listener for the card management screen whose click only dismisses the dialog,
 * leaving the held activity untouched.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ManageCardActivity activity;

	CancelDialogListener(ManageCardActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
