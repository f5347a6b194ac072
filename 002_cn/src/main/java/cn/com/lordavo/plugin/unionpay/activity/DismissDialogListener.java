/*
 * Dialog button listener for the card management screen; a click dismisses the dialog and nothing
 * else, and the held activity is not used.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final ManageCardActivity activity;

	DismissDialogListener(ManageCardActivity act) {
		activity = act;
	}
	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
