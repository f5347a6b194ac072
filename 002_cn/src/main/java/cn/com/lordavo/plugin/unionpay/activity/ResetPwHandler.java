/*
 * UI-thread handler for the password reset info screen. ResetPwRequestTask posts 101 with the raw
 * server reply or an error code from 1001 to 1009, and DelayedHideKeyboardTask posts 1000. The
 * handler turns these into dialogs, cleared fields or hidden keyboards. For code 101 the reply is
 * decoded with PasswordResetDecoder, and success opens a dialog whose ResetPwSuccessListener
 * closes the activity with result 102.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.lordavo.plugin.unionpay.decoder.PasswordResetDecoder;
import cn.com.lordavo.plugin.unionpay.entity.PayRequestEntity;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class ResetPwHandler extends Handler {
	final UserResetPwInfoActivity activity;

	ResetPwHandler(UserResetPwInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        // Every message first hides the wait dialog, so request outcomes and unrelated codes such
        // as 1000 all clear it.
        activity.hideWaitDialog();

        switch (msg.what) {
        case 101:
                String responseXml = (String) msg.obj;

                PasswordResetDecoder passwordResetDecoder = new PasswordResetDecoder();
                PayRequestEntity passwordResetEntity = passwordResetDecoder
                                .decode(responseXml);

                // A reply that does not decode is re-posted as 1001 on the activity's handler and
                // returns at once.
                if (passwordResetEntity == null) {
                        activity.handler.sendEmptyMessage(1001);
                        return;
                }

                String errorCode = passwordResetEntity.getRespCode();
                // "0000" is success, and "3022" goes to the same session error path that 1006
                // uses. Any other code shows the server's own description.
                if ("0000".equals(errorCode)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(ResourceUtil.getString(
                                        "resetpassword_succeed_text", activity));
                        builder.setPositiveButton(ResourceUtil
                                        .getString("system_confirm_text", activity),
                                        new ResetPwSuccessListener(this));
                        builder.create().show();
                } else if ("3022".equals(errorCode)) {
                        activity.showSessionError(activity);
                } else
                        DialogUtil.showMessage(
                                        passwordResetEntity.getRespDesc(),
                                        activity);
                break;

        // Clears the answer, password and confirmation fields, skipping any that are null.
        case 100:
                if (activity.answerEdit != null)
                        activity.answerEdit.setText("");
                if (activity.passwordEdit != null)
                        activity.passwordEdit.setText("");
                if (activity.confirmEdit != null)
                        activity.confirmEdit.setText("");
                break;

        // Codes 1001, 1002 and 1004 all show the same HTTP error text. Only the timeout (1003) and
        // data-failure (1005) cases have texts of their own.
        case 1001:
                DialogUtil.showWarning("warn_httperror_text", activity);
                break;

        case 1002:
                DialogUtil.showWarning("warn_httperror_text", activity);
                break;

        case 1003:
                DialogUtil.showWarning("warn_httptimeout_text", activity);
                break;

        case 1004:
                DialogUtil.showWarning("warn_httperror_text", activity);
                break;

        case 1005:
                DialogUtil.showWarning("warn_obtaindatafail_text", activity);
                break;

        case 1006:
                activity.showSessionError(activity);
                break;

        // The relogin and check-fail states are forwarded to handleErrorCode as codes 5309 and
        // 5710.
        case 1007:
                activity.handleErrorCode("5309", activity);
                break;

        case 1009:
                activity.handleErrorCode("5710", activity);
                break;

        // Hides the system keyboard for each field that is present. The app's own keyboard is
        // dismissed only inside the confirmation-field branch, so it stays up when confirmEdit is
        // null.
        case 1000:
                if (activity.answerEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.answerEdit.getWindowToken(), 0);
                }
                if (activity.passwordEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.passwordEdit.getWindowToken(), 0);
                }
                if (activity.confirmEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.confirmEdit.getWindowToken(), 0);
                        activity.keyboard.dismissKeyboard();
                }
                if (activity.confirmEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.confirmEdit.getWindowToken(), 0);
                }
                break;
        default:
                break;
        }
	}
}
