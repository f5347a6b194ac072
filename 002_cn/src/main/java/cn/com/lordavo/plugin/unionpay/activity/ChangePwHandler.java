/*
 * Turns the message codes posted for UserChangePwActivity into screen changes, and every message
 * first hides the wait dialog. Code 0 reads an SMS-code reply and starts the resend countdown,
 * code 1 reads a change-password reply, 100 clears the input fields and 1000 hides the keyboards.
 * Codes 1001–1009 show warnings or route to the activity's session and error-code handling.
 * Replies that fail to decode are re-posted as 1001, so they share the network-error warning.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.ChangePasswordDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.BankAccountEntity;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class ChangePwHandler extends Handler {
    final UserChangePwActivity activity;

    ChangePwHandler(UserChangePwActivity userChangePwActivity) {
        this.activity = userChangePwActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Called before the switch so the dialog is closed for every code, including those that
        // fall to the empty default case.
        this.activity.hideWaitDialog();
        RefundEntity decode;
        BankAccountEntity parse;
        switch (message.what) {
            case 0:
                // A null result means the reply could not be decoded; execution falls past the if
                // to the 1001 warning.
                decode = new MobileInfoDecoder().decode((String) message.obj);
                if (decode != null) {
                    String respCode = decode.getRespCode();
                    // "0000" shows the sent toast centred on screen and starts SmsCountdown on the
                    // get-code button with argument 7. "3022" goes to the session error, and any
                    // other code shows the server's description.
                    if ("0000".equals(respCode)) {
                        String mobile = Configure.loginUserEntity.getQrStatus();
                        int length = mobile.length();
                        mobile = mobile.substring(length - 3, length);
                        Toast makeText = Toast.makeText(this.activity.getApplicationContext(), ResourceUtil.getString("smscode_sussess", this.activity), Toast.LENGTH_LONG);
                        makeText.setGravity(Gravity.CENTER, 0, 0);
                        makeText.show();
                        new SmsCountdown().start(this.activity.getSmsMacButton, 7);
                        return;
                    } else if ("3022".equals(respCode)) {
                        this.activity.showSessionError(this.activity);
                        return;
                    } else {
                        DialogUtil.showMessage(decode.getRespDesc(), this.activity);
                        return;
                    }
                }
                this.activity.handler.sendEmptyMessage(1001);
                return;
            case 1:
                // The SMS code field is cleared on every change-password reply, success or
                // failure, before the reply is parsed.
                this.activity.smsMacEditText.setText("");
                parse = new ChangePasswordDecoder().parse((String) message.obj);
                if (parse != null) {
                    String respCode2 = parse.getRespCode();
                    if ("0000".equals(respCode2)) {
                        // On success the new-password result from the secure keyboard is stored on
                        // the logged-in user through setQrUrl. The null check skips this when no
                        // user is set, and the success dialog still shows.
                        if (Configure.loginUserEntity != null) {
                            Configure.loginUserEntity.setQrUrl(this.activity.newPwResult[0]);
                        }
                        this.activity.showSuccessDialog();
                        return;
                    } else if ("3022".equals(respCode2)) {
                        this.activity.showSessionError(this.activity);
                        return;
                    } else if ("5309".equals(respCode2)) {
                        this.activity.showErrorDialog(respCode2, parse.getRespDesc(), this.activity);
                        return;
                    } else {
                        if ("3011".equals(respCode2)) {
                            this.activity.smsMacEditText.setText("");
                        }
                        DialogUtil.showMessage(parse.getRespDesc(), this.activity);
                        return;
                    }
                }
                this.activity.handler.sendEmptyMessage(1001);
                return;
            // 100 only clears text; each field is null-checked, so a field that was never assigned
            // is skipped.
            case 100:
                if (this.activity.smsMacEditText != null) {
                    this.activity.smsMacEditText.setText("");
                }
                if (this.activity.originalPwEditText != null) {
                    this.activity.originalPwEditText.setText("");
                }
                if (this.activity.newPwEditText != null) {
                    this.activity.newPwEditText.setText("");
                }
                if (this.activity.resetPwEditText != null) {
                    this.activity.resetPwEditText.setText("");
                    return;
                }
                return;
            // 1000 hides the system soft input for every field and dismisses the secure keyboard
            // after each password field; the SMS field gets only the soft-input hide.
            case 1000:
                if (this.activity.originalPwEditText != null) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.originalPwEditText.getWindowToken(), 0);
                    this.activity.secureKeyboard.dismissKeyboard();
                }
                if (this.activity.newPwEditText != null) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.newPwEditText.getWindowToken(), 0);
                    this.activity.secureKeyboard.dismissKeyboard();
                }
                if (this.activity.resetPwEditText != null) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.resetPwEditText.getWindowToken(), 0);
                    this.activity.secureKeyboard.dismissKeyboard();
                }
                if (this.activity.smsMacEditText != null) {
                    this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.smsMacEditText.getWindowToken(), 0);
                    return;
                }
                return;
            // 1001, 1002 and 1004 all show the same HTTP error text; 1003 shows the timeout text
            // and 1005 the data-fetch failure text.
            case 1001:
                DialogUtil.showWarning(ResourceUtil.getString("warn_httperror_text", this.activity), this.activity);
                return;
            case 1002:
                DialogUtil.showWarning(ResourceUtil.getString("warn_httperror_text", this.activity), this.activity);
                return;
            case 1003:
                DialogUtil.showWarning(ResourceUtil.getString("warn_httptimeout_text", this.activity), this.activity);
                return;
            case 1004:
                DialogUtil.showWarning(ResourceUtil.getString("warn_httperror_text", this.activity), this.activity);
                return;
            case 1005:
                DialogUtil.showWarning(ResourceUtil.getString("warn_obtaindatafail_text", this.activity), this.activity);
                return;
            case 1006:
                this.activity.showSessionError(this.activity);
                return;
            // 1007 and 1009 are mapped to the fixed codes "5309" and "5710" and passed to
            // handleErrorCode with the activity.
            case 1007:
                this.activity.handleErrorCode("5309", this.activity);
                return;
            case 1009:
                this.activity.handleErrorCode("5710", this.activity);
                return;
            default:
                return;
        }
    }
}
