/*
 * Handles uiHandler messages for PayBankCardActivity on the UI thread. Messages 3 and 4 come from
 * CaptchaImageTask with a CaptchaViewHolder and show either the image button or the retry button.
 * Message 1008 carries the card-query response from PayBankCardRequestTask; it is decoded and, on
 * success, VerifyBankCardActivity is opened. Message 100 clears the inputs, 1000 hides the
 * keyboard, and 1001 to 1009 become warnings or session handling. Messages that arrive before
 * initialized is set are ignored, and every other message first hides the wait dialog.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.lordavo.plugin.unionpay.decoder.PanInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;

final class PayBankCardMessageHandler extends Handler {
	final PayBankCardActivity activity;

	PayBankCardMessageHandler(PayBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (!activity.initialized)
			return;

		activity.hideWaitDialog();

		switch (message.what) {

		case 3:
			CaptchaViewHolder vh1 = (CaptchaViewHolder) message.obj;
			// A message with no holder changes nothing. With a holder, the image becomes the
			// background of the first button, and a missing image falls back to the same layout as
			// case 4.
			if (vh1 != null) {
				vh1.firstButton.setVisibility(View.VISIBLE);
				vh1.secondButton.setVisibility(View.GONE);
				vh1.progressBar.setVisibility(View.GONE);
				if (vh1.image != null) {
					// 加载成功
					vh1.firstButton.setBackgroundDrawable(vh1.image);
				} else {
					// 加载失败，显示重新获取
					vh1.firstButton.setVisibility(View.GONE);
					vh1.secondButton.setVisibility(View.VISIBLE);
					vh1.progressBar.setVisibility(View.GONE);
				}
			}
			break;
		case 4:
			CaptchaViewHolder vh2 = (CaptchaViewHolder) message.obj;
			if (vh2 != null) {
				vh2.firstButton.setVisibility(View.GONE);
				vh2.secondButton.setVisibility(View.VISIBLE);
				vh2.progressBar.setVisibility(View.GONE);
			}
			break;
		// Message 100 clears the card number, phone number and validation code, null-checking each
		// view.
		case 100: {
			if (activity.cardNumberEdit != null) {
				activity.cardNumberEdit.setText("");
			}
			if (activity.phoneNumberEdit != null) {
				activity.phoneNumberEdit.setText("");
			}
			if (activity.validCodeEdit != null) {
				activity.validCodeEdit.setText("");
			}
			break;
		}
		// Message 1000 hides the soft keyboard through the window token of each input that exists.
		case 1000: {
			if (activity.cardNumberEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.cardNumberEdit.getWindowToken(), 0);
			}
			if (activity.phoneNumberEdit != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						activity.phoneNumberEdit.getWindowToken(), 0);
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
			// Messages 1007 and 1009 both call handleErrorCode with an empty code.
			activity.handleErrorCode("", activity);
			break;
		case 1008:
			// 卡信息查询结果
			String result = (String) message.obj;
			PanInfoDecoder panDecoder = new PanInfoDecoder();
			CardInfoEntity entity = panDecoder.parse(result);
			// On "0000", a card whose pan type is not "02" needs a phone number. If the number is
			// empty, a prompt is shown and the method returns without navigating.
			if ("0000".equals(entity.getRespCode())) {
				if (!"02".equals(entity.getPanType())) {
					if (TextUtils.isEmpty(activity.phoneNumber)) {
						DialogUtil.showMessage("请输入手机号码!", activity);
						return;
					}
				}
				// The entity is stored globally with the phone number set, then
				// VerifyBankCardActivity starts with the binding flag false and request code 100.
				Configure.mCardInfoEntity = entity;
				entity.setMobileNumber(activity.phoneNumber);
				Intent intent = new Intent(activity,
						VerifyBankCardActivity.class);
				intent.putExtra(VerifyBankCardActivity.BANK_CARD_BINDING_KEY,
						false);
				activity.startActivityForResult(intent, 100);
			} else {
				// 3022 goes to the session error. Any other failure shows the server's
				// description, reveals the validation-code area and reloads the code image, so the
				// next attempt uses a fresh code.
				if ("3022".equals(entity.getRespCode())) {
					activity.showSessionError(activity);
				} else {
					DialogUtil.showMessage(entity.getRespDesc(), activity);
					activity.validCodeLayout.setVisibility(View.VISIBLE);
					activity.loadValidCode(activity.validCodeButton, activity.validCodeProgress,
							activity.validCodePromptButton);
				}
			}
			break;
		case 1009:
			activity.handleErrorCode("", activity);
			break;
		}
	}
}
