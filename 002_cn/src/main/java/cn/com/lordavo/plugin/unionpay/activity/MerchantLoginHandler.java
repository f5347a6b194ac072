/*
 * Runs on the UI thread and turns the messages posted by the login screen's worker tasks into
 * screen changes: decoded login results, captcha image or failure, error dialogs, keyboard hiding
 * and the clearing of inputs. Login results are written to shared static fields of Configure.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.lordavo.plugin.unionpay.decoder.RegisterDecoder;
import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;

/**
 * 商户客户端快捷登录消息处理<br>
 */
final class MerchantLoginHandler extends Handler {
	final MerchantLoginActivity activity;

	MerchantLoginHandler(MerchantLoginActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;

		// Messages that arrive while the activity is not marked created are dropped before any
		// view is touched.
		if (!activity.isCreated) {
			return;
		}

		// Every accepted message closes the wait dialog, including the keyboard and clear-input
		// ones.
		activity.hideWaitDialog();
		Message message = new Message();
		Intent intent;
		PayOrderResultEntity payOrderResultEntity;
		switch (what) {
		case 0:// 登陆真实响应数据
			if (activity.validCodeEdit != null) {
				activity.validCodeEdit.setText("");
			}
			String loginResponseXML = (String) msg.obj;
			RegisterDecoder registerDecoder = new RegisterDecoder();
			// The decoded user is stored globally in Configure; a null result is treated as a
			// network error by reposting 1001 to this handler.
			Configure.loginUserEntity = registerDecoder.decode(loginResponseXML);
			if (Configure.loginUserEntity != null) {
				Configure.mLoginName = Configure.loginUserEntity.getQrCode();

				String respCode = Configure.loginUserEntity.getRespCode();
				if ("0000".equals(respCode)) {
					String misc = Configure.loginUserEntity.getMisc();
					if (!TextUtils.isEmpty(misc)) {
						// Takes the text after the first '=' up to, but not including, the last
						// character. For example, misc "id=12345;" has its '=' at index 2, so
						// substring(3, 8) yields "12345".
						Configure.mUserId = misc.substring(misc.indexOf("=") + 1,
								misc.length() - 1);
					}

					// Copies randomKeys[0] into the entity before the next lines clear it and the
					// password field.
					Configure.loginUserEntity
							.setQrUrl(activity.randomKeys[0]);
					activity.randomKeys[0] = "";
					activity.passwordEdit.setText("");
					activity.userStore.setLoginName(Configure.loginUserEntity
							.getQrCode());
					// Payment mode 3 goes on to the card management screen with request code 100.
					// Any other mode ends the flow by returning a result with code 9004, the user
					// id, the login name and empty merchant order fields.
					if (3 == Configure.PaymentMode) {
						//单点登录需要跳到绑定卡界面
						intent = new Intent(activity,
								ManageCardActivity.class);
						activity.startActivityForResult(intent, 100);
					} else {
						payOrderResultEntity = new PayOrderResultEntity();
						payOrderResultEntity
								.setRespCode("9004");
						payOrderResultEntity
								.setRespDesc("\u5355\u70b9\u767b\u5f55\u6210\u529f");
						payOrderResultEntity.setMerchantId("");
						payOrderResultEntity.setMerchantOrderAmt("");
						payOrderResultEntity.setMerchantOrderId("");
						payOrderResultEntity.setMerchantOrderTime("");
						payOrderResultEntity.setUserId(Configure.mUserId);
						payOrderResultEntity
								.setLoginName(Configure.mLoginName);
						activity.appendOrderID();
						activity.returnPayResult(payOrderResultEntity);
					}

				} else if ("3022".equals(respCode)) {
					activity.showSessionError(activity);
				} else {
					// 展示验证码
					Configure.isLoginValiteCodeShow = true;
					// Any response code other than 0000 and 3022 reveals the captcha row and
					// starts its countdown. Code 1007 shows a fixed resource warning; other codes
					// show the server's description.
					activity.validCodeLayout.setVisibility(View.VISIBLE);
					MerchantLoginActivity.startCodeCountdownFor(activity, activity.getCodeButton, activity.codeProgressBar,
							activity.getCodePromptButton);
					
					if ("1007".equals(respCode)) {
						DialogUtil.showResMessage("warn_logining_error",
								activity);
					} else {
						DialogUtil.showMessage(
								Configure.loginUserEntity.getRespDesc(),activity);
					}
				}
			} else {
				activity.handler.sendEmptyMessage(1001);

			}

			break;

		case 3:// 获取验证码真实响应数据
			// Case 3 comes from CaptchaLoadTask with an image on success; a null image swaps in
			// the refresh button instead.
			CaptchaViewState viewHolderObject = (CaptchaViewState) msg.obj;
			if (viewHolderObject != null) {
				viewHolderObject.primaryButton.setVisibility(View.VISIBLE);
				viewHolderObject.secondaryButton.setVisibility(View.GONE);
				viewHolderObject.progressBar.setVisibility(View.GONE);
				if (viewHolderObject.image != null) {
					viewHolderObject.primaryButton.setBackgroundDrawable(viewHolderObject.image);
				} else {
					viewHolderObject.primaryButton.setVisibility(View.GONE);
					viewHolderObject.secondaryButton.setVisibility(View.VISIBLE);
					viewHolderObject.progressBar.setVisibility(View.GONE);
				}
			}

			break;
		// Codes 1001, 1002 and 1004 all show the same network error text.
		case 1001:
			DialogUtil.showResMessage("warn_httperror_text",
					activity);
			break;
		case 1002:
			DialogUtil.showResMessage("warn_httperror_text",
					activity);
			break;
		case 1003:
			DialogUtil.showResMessage("warn_httptimeout_text",
					activity);
			break;
		case 1005:
			DialogUtil.showResMessage("warn_obtaindatafail_text",
					activity);
			break;
		case 1004:
			DialogUtil.showResMessage("warn_httperror_text",
					activity);
			break;
		case 1006:
			// 会话过期
			activity.showSessionError(activity);
			break;
		case 1007:
			// 重复登陆
			activity.handleErrorCode("", activity);
			break;
		case 1009:
			// 检查失败
			activity.handleErrorCode("", activity);
			break;
		// Posted by HideKeyboardTask; the keyboard is hidden for the window of each field that is
		// not null.
		case 1000: 
			// 隐藏软键盘
			if (activity.usernameEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.usernameEdit
						.getWindowToken(), 0);
			}
			if (activity.passwordEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordEdit
						.getWindowToken(), 0);
			}
			if (activity.validCodeEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.validCodeEdit
						.getWindowToken(), 0);
			}
			break;
		// 清空密码和验证码
		case 100:
			// Posted by SessionWatchTask when another app is on top while the activity is resumed.
			if (activity.passwordEdit != null) {
				activity.passwordEdit.setText("");
			}
			if (activity.validCodeEdit != null) {
				activity.validCodeEdit.setText("");
			}
			break;

		case 4:// 获取验证码失败
			// Case 4 restores the refresh button and shows the server message when CaptchaLoadTask
			// set a non-empty one.
			CaptchaViewState viewHolder = (CaptchaViewState) msg.obj;
			if (viewHolder != null) {
				viewHolder.primaryButton.setVisibility(View.GONE);
				viewHolder.secondaryButton.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.GONE);
			}
			String message1 = viewHolder.message;
			if (message1 != null && !"".equals(message1)) {
				DialogUtil.showMessage(message1,
						activity);
			}
			break;
		}
	}
}
