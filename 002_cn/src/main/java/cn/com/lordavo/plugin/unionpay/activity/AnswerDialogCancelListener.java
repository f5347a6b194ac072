/*
 * Dialog button listener whose only action is cancelling the dialog it is attached to;
 * ResetPwdAnswerHandler uses it on its fixed-message dialog.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.DialogInterface;

final class AnswerDialogCancelListener implements DialogInterface.OnClickListener {
	final ResetPwdAnswerHandler handler;

	AnswerDialogCancelListener(ResetPwdAnswerHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
	}
}
