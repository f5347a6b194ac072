/*
 * Turns numbered messages into screen updates for AddAllCardActivity, on the thread that owns this
 * handler. Message 1 carries an SMS-code response string and message 0 carries a card-binding
 * response string. Each is decoded and leads to a toast, a dialog or the activity's error
 * handling, and a null decode is reposted as 1005. Message 100 clears the entered card data, 1000
 * hides the soft keyboard, and 1001 to 1009 turn network and session outcomes into warnings.
 * Messages that arrive while the activity's returning flag is false are dropped.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.CardInfoDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class AddAllCardMessageHandler extends Handler {

	final AddAllCardActivity activity;

	AddAllCardMessageHandler(AddAllCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A dropped message causes no dialog, no field reset and no change to the SMS button.
		if (!activity.returning)
			return;

		activity.hideWaitDialog();
		// The spinner and SMS button are reset before dispatch, so every handled message leaves
		// the button visible, whether it reports success or failure.
		activity.smsProgress.setVisibility(View.GONE);
		activity.getSmsButton.setVisibility(View.VISIBLE);

		switch (msg.what) {
		case 1:
			String mobileInfostr = (String) msg.obj;
			MobileInfoDecoder mobileInfodecoder = new MobileInfoDecoder();
			RefundEntity refundEntity = mobileInfodecoder
					.decode(mobileInfostr);
			activity.getSmsButton.setVisibility(View.VISIBLE);
			// A null entity from the decoder is reposted to the same handler as 1005, which shows
			// the obtain-data-failed warning on a later pass.
			if (refundEntity != null) {
				// On "0000" a centered long toast is shown and SmsCountdown is started on the SMS
				// button with the value 5. Any other code shows the server's description in a
				// dialog.
				if ("0000".equals(refundEntity.getRespCode())) {
					Toast toast = Toast
							.makeText(
									activity.getApplicationContext(),
									ResourceUtil
											.getString("smscode_sussess",
													activity),
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					new SmsCountdown().start(
							activity.getSmsButton, 5);
				} else {
					DialogUtil.showMessage(
							refundEntity.getRespDesc(),
							activity);
				}
			} else {
				// 出错
				activity.handler.sendEmptyMessage(1005);
			}
			break;
		case 0:
			// The SMS code field is cleared before parsing, so it is empty whatever the binding
			// result is.
			activity.smsCodeEdit.setText("");
			String cardinfo = (String) msg.obj;
			CardInfoDecoder decoder = new CardInfoDecoder();
			CardInfoEntity entity = decoder.parse(cardinfo);

			activity.hideWaitDialog();
			if (entity != null) {
				// On success the dialog cannot be cancelled, so the only way out is its confirm
				// button, which is handled by ExitOnConfirmListener with this handler.
				if ("0000".equals(entity.getRespCode())) { // 绑定成功
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setCancelable(false);
					builder.setMessage(ResourceUtil
							.getString("addcard_succeed_text", activity));
					builder.setPositiveButton(
							ResourceUtil
									.getString("system_confirm_text", activity),
							new ExitOnConfirmListener(this));
					builder.create().show();
				} else {
					// 3022 goes to the session error. 5309 goes to showErrorDialog and returns
					// before the generic message. 3011 also clears the SMS code. Every other code
					// shows only the server's description.
					if ("3022".equals(entity.getRespCode())) {
						activity.showSessionError(activity);
					} else {
						if ("5309".equals(entity.getRespCode())) {
							activity.showErrorDialog(entity.getRespCode(), entity.getRespDesc(), activity);
							return;
						}
						if ("3011".equals(entity.getRespCode())) {
							activity.smsCodeEdit.setText("");
						}
						DialogUtil.showMessage(entity.getRespDesc(), activity);
					}
				}
			} else {
				activity.handler.sendEmptyMessage(1005);
			}
			break;
		// Message 100 clears the valid date, validInput, the SMS code, the CVN2 and the bank
		// password. Each view is null-checked before it is touched.
		case 100: {
			if (activity.validDateText != null)
				activity.validDateText.setText("");
			activity.validInput = null;
			if (activity.smsCodeEdit != null)
				activity.smsCodeEdit.setText("");
			if (activity.cvn2Edit != null)
				activity.cvn2Edit.setText("");
			if (activity.bankPwdEdit != null)
				activity.bankPwdEdit.setText("");
			break;
		}
		// Message 1000 hides the soft keyboard through the window token of each input that exists.
		case 1000: {
			if (activity.validDateText != null)
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.validDateText.getWindowToken(), 0);
			if (activity.smsCodeEdit != null)
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.smsCodeEdit.getWindowToken(), 0);
			if (activity.cvn2Edit != null)
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.cvn2Edit.getWindowToken(), 0);
			if (activity.bankPwdEdit != null)
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.bankPwdEdit.getWindowToken(), 0);
			break;
		}
		// Messages 1001, 1002 and 1004 all show the same HTTP error warning, and 1003 shows the
		// timeout warning instead.
		case 1001: {
			DialogUtil.showWarning(
					ResourceUtil.getString("warn_httperror_text",
							activity), activity);
			break;
		}
		case 1002:
			DialogUtil.showWarning(
					ResourceUtil.getString("warn_httperror_text",
							activity), activity);
			break;
		case 1003:
			DialogUtil.showWarning(
					ResourceUtil.getString("warn_httptimeout_text",
							activity), activity);
			break;
		case 1004: {
			DialogUtil.showWarning(
					ResourceUtil.getString("warn_httperror_text",
							activity), activity);
			break;
		}
		case 1005:
			DialogUtil.showWarning(
					ResourceUtil.getString("warn_obtaindatafail_text",
							activity), activity);
			break;
		case 1006:
			activity.showSessionError(activity);
			break;
		// Messages 1009 and 1007 pass the fixed codes "5710" and "5309" to handleErrorCode rather
		// than a code read from a response.
		case 1009:
			activity.handleErrorCode("5710", activity);
			break;
		// 重新登录
		case 1007:
			activity.handleErrorCode("5309", activity);
			
			break;
		}
	}
}
