/*
 * OK-button listener of the reset-success dialog. It closes the dialog and finishes the reset
 * screen with result code 102 and an empty intent, reaching the activity through the handler's
 * field.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ResetPwSuccessListener implements DialogInterface.OnClickListener {
	final ResetPwHandler handler;

	ResetPwSuccessListener(ResetPwHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        handler.activity.setResult(102, intent);
        handler.activity.finish();
	}
}
