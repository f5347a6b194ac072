/*
 * Handles switchHandler messages for PayTypeSwitchActivity on the UI thread. Case 0 decodes the
 * login response from PayTypeSwitchRequestTask into the global Configure.loginUserEntity. On
 * success it fills in the login name and user id, moves the buffered password into the entity and
 * opens QuickPayInfoActivity; on failure it shows the validation-code area. Cases 3 and 4 update
 * the image and retry buttons from a PayTypeViewHolder, and 100, 1000 and 1001 to 1009 clear
 * inputs, hide the keyboard or show warnings. Messages before initialized is set are ignored, and
 * every other message first hides the wait dialog.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.lordavo.plugin.unionpay.decoder.RegisterDecoder;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;

final class PayTypeSwitchMessageHandler extends Handler {
	final PayTypeSwitchActivity activity;

	PayTypeSwitchMessageHandler(PayTypeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (!activity.initialized)
			return;

		activity.hideWaitDialog();

		switch (message.what) {
		case 0:
			// The validation code is cleared before decoding, so it is empty whatever the login
			// result is.
			if (activity.validCodeEdit != null)
				activity.validCodeEdit.setText("");
			RegisterDecoder decoder = new RegisterDecoder();
			Configure.loginUserEntity = decoder.decode((String) message.obj);
			if (Configure.loginUserEntity != null) {
				String respCode = Configure.loginUserEntity.getRespCode();
				if ("0000".equals(respCode)) {
					Configure.mLoginName = Configure.loginUserEntity.getQrCode();
					if (!TextUtils.isEmpty(Configure.loginUserEntity
							.getMisc())) {
						String misc = Configure.loginUserEntity.getMisc();
						// The user id is the text after the first "=" up to, but not including,
						// the last character. For example, misc "id=123;" gives indexOf 2 and
						// substring(3, 6), which is "123".
						Configure.mUserId = misc.substring(misc.indexOf("=") + 1, misc.length() - 1);
					} else {
						Configure.mUserId = "";
					}

					// The buffered password is stored on the entity with setQrUrl, and then the
					// buffer element is blanked so the activity no longer holds it.
					Configure.loginUserEntity.setQrUrl(activity.passwordBuffer[0]);
					activity.passwordBuffer[0] = "";

					// 清空密码编辑框
					activity.passwordEdit.setText("");
					activity.userStorage.setLoginName(Configure.loginUserEntity
							.getQrCode());

					// An open dialog is dismissed before QuickPayInfoActivity starts, which
					// receives the order info as ORDER_MESSAGE with request code 100.
					if (activity.dialog != null && activity.dialog.isShowing()) {
						activity.dialog.dismiss();
					}

					Intent intent = new Intent(activity,
							QuickPayInfoActivity.class);
					intent.putExtra("ORDER_MESSAGE", activity.orderInfo);
					activity.startActivityForResult(intent, 100);
				} else if ("3022".equals(respCode)) {
					activity.showSessionError(activity);
				} else {
					// Every failure other than 3022 sets the global flag, shows the
					// validation-code area and starts loading a new code image. Code 1007 then
					// shows a fixed warning, and any other code shows the server's description.
					Configure.isLoginValiteCodeShow = true;
					activity.validCodeLayout.setVisibility(View.VISIBLE);
					activity.showLoading(activity.getCodeButton,
							activity.getCodeProgress,
							activity.getCodePromptButton);
					if ("1007".equals(respCode)) {
						DialogUtil.showWarning("warn_logining_error",
								activity);
					} else {
						DialogUtil.showMessage(
								Configure.loginUserEntity.getRespDesc(),
								activity);
					}
				}
			} else {
				// A null decode result is reported with the HTTP error warning through message
				// 1001.
				activity.switchHandler
						.sendEmptyMessage(1001);
			}
			break;
		// 加载验证码图片成功
		case 3:
			PayTypeViewHolder vh = (PayTypeViewHolder) message.obj;
			if (vh != null) {
				vh.payButton.setVisibility(View.VISIBLE);
				vh.switchButton.setVisibility(View.GONE);
				vh.progressBar.setVisibility(View.GONE);
				// A holder without a background falls back to the same layout as case 4.
				if (vh.background != null) {
					// 加载成功
					vh.payButton.setBackgroundDrawable(vh.background);
				} else {
					// 加载失败，显示重新获取
					vh.payButton.setVisibility(View.GONE);
					vh.switchButton.setVisibility(View.VISIBLE);
					vh.progressBar.setVisibility(View.GONE);
				}
			}
			break;
		// 加载验证码图片失败
		case 4:
			PayTypeViewHolder vh2 = (PayTypeViewHolder) message.obj;
			if (vh2 != null) {
				vh2.payButton.setVisibility(View.GONE);
				vh2.switchButton.setVisibility(View.VISIBLE);
				vh2.progressBar.setVisibility(View.GONE);
			}
			break;
		// Message 100 clears the password and validation code but leaves the username.
		case 100: {
			if (activity.passwordEdit != null) {
				activity.passwordEdit.setText("");
			}
			if (activity.validCodeEdit != null) {
				activity.validCodeEdit.setText("");
			}
			break;
		}
		case 1000: {
			if (activity.usernameEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.usernameEdit.getWindowToken(), 0);
			}
			if (activity.passwordEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.passwordEdit.getWindowToken(), 0);
			}
			if (activity.validCodeEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.validCodeEdit.getWindowToken(), 0);
			}
			break;
		}
		// Messages 1001, 1002 and 1004 show the same HTTP error warning, and 1003 shows the
		// timeout warning.
		case 1001: {
			DialogUtil.showWarning("warn_httperror_text", activity);
			break;
		}
		case 1002:
			DialogUtil.showWarning("warn_httperror_text", activity);
			break;
		case 1003:
			DialogUtil.showWarning("warn_httptimeout_text", activity);
			break;
		case 1004: {
			DialogUtil.showWarning("warn_httperror_text", activity);
			break;
		}
		case 1005:
			DialogUtil.showWarning("warn_obtaindatafail_text", activity);
			break;
		case 1006:
			activity.showSessionError(activity);
			break;
		// 重新登录
		case 1007:
			activity.handleErrorCode("", activity);
			break;
		case 1009:
			activity.handleErrorCode("", activity);
			break;
		}
	}
}
