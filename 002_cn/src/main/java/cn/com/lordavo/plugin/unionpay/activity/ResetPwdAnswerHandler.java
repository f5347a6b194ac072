/*
 * UI-thread handler for the security-answer step of password reset. It handles captcha states 3
 * and 4 with a CaptchaViewHolder2 as obj, the SMS code reply (100) from SmsCodeRequestTask3, the
 * identity check reply (101), field reset (102), keyboard hiding (1000) and error codes 1001 to
 * 1009. A successful identity check opens UserResetPwInfoActivity with details from the decoded
 * entity. A failed one shows the validate-code row and starts loading a code.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.LoginValidateDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.BankEntity;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class ResetPwdAnswerHandler extends Handler {
	final UserResetPwdAnswerActivity activity;

	ResetPwdAnswerHandler(UserResetPwdAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        // Messages that arrive before the activity sets initialized are dropped without touching
        // any view.
        if (!activity.initialized) {
                return;
        }

        // Every message first restores the SMS code button and hides the
        // wait dialog.
        activity.getCodeProgress.setVisibility(View.GONE);
        activity.getCodeButton.setVisibility(View.VISIBLE);
        activity.hideWaitDialog();

        switch (msg.what) {
        // State 3 means a captcha load finished. With a drawable, the refresh button shows the
        // image; without one, the views fall back to the state-4 layout with submitButton shown
        // and refreshButton hidden.
        case 3:
                CaptchaViewHolder2 captchaViewHolder = (CaptchaViewHolder2) msg.obj;
                // A message without a holder has no views to update and is ignored.
                if (captchaViewHolder == null) {
                        break;
                }

                captchaViewHolder.refreshButton.setVisibility(View.VISIBLE);
                captchaViewHolder.submitButton.setVisibility(View.GONE);
                captchaViewHolder.progressBar.setVisibility(View.GONE);

                if (captchaViewHolder.captchaDrawable != null) {
                        captchaViewHolder.refreshButton
                                        .setBackgroundDrawable(captchaViewHolder.captchaDrawable);
                        break;
                }
                captchaViewHolder.refreshButton.setVisibility(View.GONE);
                captchaViewHolder.submitButton.setVisibility(View.VISIBLE);
                captchaViewHolder.progressBar.setVisibility(View.GONE);
                break;

        // State 4 is a failed load, so only submitButton stays visible.
        case 4:
                CaptchaViewHolder2 captchaViewHolder2 = (CaptchaViewHolder2) msg.obj;
                if (captchaViewHolder2 == null) {
                        break;
                }

                captchaViewHolder2.refreshButton.setVisibility(View.GONE);
                captchaViewHolder2.submitButton.setVisibility(View.VISIBLE);
                captchaViewHolder2.progressBar.setVisibility(View.GONE);
                break;

        // Reply to the SMS code request, decoded by MobileInfoDecoder.
        case 100:
                String responseXml = (String) msg.obj;

                MobileInfoDecoder mobileInfoDecoder = new MobileInfoDecoder();
                RefundEntity refundEntity = mobileInfoDecoder.decode(responseXml);

                // An undecodable reply is re-posted as 1001 and returns at once, skipping the
                // break.
                if (refundEntity == null) {
                        activity.handler
                                        .sendEmptyMessage(1001);
                        return;
                }

                String responseCode = refundEntity.getRespCode();

                // On "0000" a centred long toast confirms the send and SmsCountdown starts on the
                // get-code button with argument 6. "3022" shows the session error, and any other
                // code clears macEdit and shows the server's description.
                if ("0000".equals(responseCode)) {
                        Toast toast = Toast.makeText(
                                        activity.getApplicationContext(),
                                        ResourceUtil.getString("smscode_sussess",
                                                        activity), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        SmsCountdown smsCountdown = new SmsCountdown();
                        smsCountdown.start(activity.getCodeButton, 6);
                } else if ("3022".equals(responseCode)) {
                        activity.showSessionError(activity);
                } else {
                        activity.macEdit.setText("");
                        DialogUtil.showMessage(refundEntity.getRespDesc(),
                                        activity);
                }
                break;

        // Reply to the identity check. macEdit is cleared whatever the outcome, including a reply
        // that does not decode.
        case 101:
                activity.macEdit.setText("");

                LoginValidateDecoder loginValidateDecoder = new LoginValidateDecoder();

                BankEntity bankEntity = loginValidateDecoder
                                .decode((String) msg.obj);

                if (bankEntity == null) {
                        activity.handler.sendEmptyMessage(1001);
                        return;
                }

                String loginCode = bankEntity.getRespCode();
                // On success the captcha entry is cleared, but only if its row is shown.
                if ("0000".equals(loginCode)) {
                        if (activity.validateLayout.getVisibility() == View.VISIBLE) {
                                activity.validateEdit.setText("");
                        }

                        // An empty bank-branch field, the value sent on as the question, leads to
                        // a fixed message dialog instead of the next screen.
                        if (TextUtils.isEmpty(bankEntity.getBankBranch())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("请拨打银联客服电话95516或登录银联在线（online.unionpay.com）网站重置密码");
                                builder.setPositiveButton("确定",
                                                new AnswerDialogCancelListener(this));

                                builder.create().show();
                        } else {
                                // The decoded entity's fields become the next screen's extras:
                                // bankId as username, bankName as phonenumber and bankBranch as
                                // question. Request code 100 marks the result.
                                Intent intent = new Intent(
                                                activity,
                                                UserResetPwInfoActivity.class);
                                intent.putExtra("username",
                                                bankEntity.getBankId());
                                intent.putExtra("phonenumber",
                                                bankEntity.getBankName());
                                intent.putExtra("question",
                                                bankEntity.getBankBranch());
                                activity.startActivityForResult(intent, 100);
                        }
                } else if ("3022".equals(loginCode)) {
                        activity.showSessionError(activity);
                } else {
                        // On a failure other than "3022", the captcha entry is cleared if shown.
                        // Configure.isQuestionValiteCodeShow is set and the validate-code row is
                        // shown, and a fresh code is requested before the server's description
                        // appears.
                        if ("3011".equals(loginCode)) {
                                activity.macEdit.setText("");
                        }

                        if (activity.validateLayout.getVisibility() == View.VISIBLE) {
                                activity.validateEdit.setText("");
                        }

                        Configure.isQuestionValiteCodeShow = true;
                        activity.validateLayout.setVisibility(View.VISIBLE);
                        activity.startValidateCode(activity.validateCodeButton,
                                        activity.validateCodeProgress,
                                        activity.validateCodePromptButton);
                        DialogUtil.showMessage(bankEntity.getRespDesc(),
                                        activity);
                }
                break;

        // Codes 1001, 1002 and 1004 share the HTTP error text. 1003 has a timeout text and 1005 a
        // data-failure text.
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

        // Codes 1007 and 1009 are passed on to handleErrorCode as 5309 and 5710.
        case 1007:
                activity.handleErrorCode("5309", activity);
                break;

        case 1009:
                activity.handleErrorCode("5710", activity);
                break;

        // Clears the username, phone, SMS code and captcha fields, skipping any that are null.
        case 102:
                if (activity.usernameEdit != null) {
                        activity.usernameEdit.setText("");
                }
                if (activity.phoneEdit != null) {
                        activity.phoneEdit.setText("");
                }
                if (activity.macEdit != null) {
                        activity.macEdit.setText("");
                }
                if (activity.validateEdit != null) {
                        activity.validateEdit.setText("");
                }
                break;

        // Hides the system keyboard for each field that is present. Unlike ResetPwHandler's 1000
        // case, no app keyboard is dismissed here.
        case 1000:
                if (activity.usernameEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.usernameEdit.getWindowToken(), 0);
                }

                if (activity.phoneEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.phoneEdit.getWindowToken(), 0);
                }

                if (activity.macEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.macEdit.getWindowToken(), 0);
                }

                if (activity.validateEdit != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(
                                        activity.validateEdit.getWindowToken(), 0);
                }
                break;
        default:
                break;
        }
	}
}
