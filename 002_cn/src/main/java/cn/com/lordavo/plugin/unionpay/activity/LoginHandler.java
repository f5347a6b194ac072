/*
 * Handles the message codes posted to UserIdLoginActivity's handler; nothing happens unless the
 * activity's initialized flag is set, and otherwise each message first hides the wait dialog. Code
 * 0 decodes the login reply into the shared Configure.loginUserEntity, then either finishes the
 * activity on success or shows the validation-code row and requests a new code. Codes 3 and 4
 * switch a ViewHolder between an image button, a fallback button and a progress bar. 100 and 1000
 * clear fields and hide soft input, and 1001–1009 show warnings or session and error handling.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android.view.View;
import cn.com.lordavo.plugin.unionpay.decoder.RegisterDecoder;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;

final class LoginHandler extends Handler {
    final UserIdLoginActivity activity;

    LoginHandler(UserIdLoginActivity userIdLoginActivity) {
        this.activity = userIdLoginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ViewHolder viewHolder;
        // With initialized false, every message is dropped, including the wait-dialog hide.
        if (this.activity.initialized) {
            this.activity.hideWaitDialog();
            String respCode;
            switch (message.what) {
                case 0:
                    // The validation-code field is emptied on every login reply before decoding.
                    if (this.activity.valitedEditText != null) {
                        this.activity.valitedEditText.setText("");
                    }
                    // The decoded entity replaces Configure.loginUserEntity even when it is null,
                    // so a reply that fails to decode leaves it null and falls through to the 1001
                    // warning.
                    Configure.loginUserEntity = new RegisterDecoder().decode((String) message.obj);
                    if (Configure.loginUserEntity != null) {
                        // mLoginName is set from getQrCode before the response code is checked, so
                        // it also changes on failed logins.
                        Configure.mLoginName = Configure.loginUserEntity.getQrCode();
                        respCode = Configure.loginUserEntity.getRespCode();
                        if ("0000".equals(respCode)) {
                            if (!TextUtils.isEmpty(Configure.loginUserEntity.getMisc())) {
                                // For example, misc "id=12345;" gives indexOf("=") 2 and end index
                                // 8, so mUserId becomes "12345".
                                String misc = Configure.loginUserEntity.getMisc();
                                // user id is the text between "=" and the last character
                                Configure.mUserId = misc.substring(misc.indexOf("=") + 1, misc.length() - 1);
                            }
                            // On success the password result from the secure keyboard is copied
                            // onto the entity via setQrUrl. Then the buffer slot and the field are
                            // emptied, the login name is saved through helper, and the activity
                            // finishes.
                            Configure.loginUserEntity.setQrUrl(this.activity.pwResult[0]);
                            this.activity.pwResult[0] = "";
                            this.activity.pwEditText.setText("");
                            this.activity.helper.setLoginName(Configure.loginUserEntity.getQrCode());
                            this.activity.finish();
                            return;
                        } else if ("3022".equals(respCode)) {
                            this.activity.showSessionError(this.activity);
                            return;
                        } else {
                            // Any other failure sets the shared isLoginValiteCodeShow flag, shows
                            // the validation-code row and requests a fresh code before the warning
                            // or server message appears.
                            Configure.isLoginValiteCodeShow = true;
                            this.activity.valitedRelativeLayout.setVisibility(View.VISIBLE);
                            this.activity.requestValidCode(this.activity.getValitedButton, this.activity.getCodePb, this.activity.getCodePromptButton);
                            // For "1007" the warning key "warn_logining_error" is shown; other
                            // codes show the server's description.
                            if ("1007".equals(respCode)) {
                                DialogUtil.showWarning("warn_logining_error", this.activity);
                                return;
                            } else {
                                DialogUtil.showMessage(Configure.loginUserEntity.getRespDesc(), this.activity);
                                return;
                            }
                        }
                    }
                    this.activity.handler.sendEmptyMessage(1001);
                    return;
                case 3:
                    // obj must be a ViewHolder, and a null holder is ignored. Case 3 uses drawable
                    // as the button background when present, otherwise falls back to button2;
                    // either way the progress bar is hidden.
                    viewHolder = (ViewHolder) message.obj;
                    if (viewHolder != null) {
                        viewHolder.button.setVisibility(View.VISIBLE);
                        viewHolder.button2.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        if (viewHolder.drawable != null) {
                            viewHolder.button.setBackgroundDrawable(viewHolder.drawable);
                            return;
                        }
                        viewHolder.button.setVisibility(View.GONE);
                        viewHolder.button2.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 4:
                    // Case 4 always shows the fallback button2 and hides the button and the
                    // progress bar.
                    viewHolder = (ViewHolder) message.obj;
                    if (viewHolder != null) {
                        viewHolder.button.setVisibility(View.GONE);
                        viewHolder.button2.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    return;
                // 100 empties the password and validation-code fields, leaving the phone number as
                // typed.
                case 100:
                    if (this.activity.pwEditText != null) {
                        this.activity.pwEditText.setText("");
                    }
                    if (this.activity.valitedEditText != null) {
                        this.activity.valitedEditText.setText("");
                        return;
                    }
                    return;
                // 1000 only hides system soft input for the three fields; unlike ChangePwHandler
                // it does not dismiss the secure keyboard.
                case 1000:
                    if (this.activity.phoneNumEditText != null) {
                        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.phoneNumEditText.getWindowToken(), 0);
                    }
                    if (this.activity.pwEditText != null) {
                        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.pwEditText.getWindowToken(), 0);
                    }
                    if (this.activity.valitedEditText != null) {
                        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.valitedEditText.getWindowToken(), 0);
                        return;
                    }
                    return;
                // The warning keys are passed directly to DialogUtil.showWarning; 1001, 1002 and
                // 1004 share the HTTP error key.
                case 1001:
                    DialogUtil.showWarning("warn_httperror_text", this.activity);
                    return;
                case 1002:
                    DialogUtil.showWarning("warn_httperror_text", this.activity);
                    return;
                case 1003:
                    DialogUtil.showWarning("warn_httptimeout_text", this.activity);
                    return;
                case 1004:
                    DialogUtil.showWarning("warn_httperror_text", this.activity);
                    return;
                case 1005:
                    DialogUtil.showWarning("warn_obtaindatafail_text", this.activity);
                    return;
                case 1006:
                    this.activity.showSessionError(this.activity);
                    return;
                // 1007 and 1009 both call handleErrorCode with an empty code string.
                case 1007:
                    this.activity.handleErrorCode("", this.activity);
                    return;
                case 1009:
                    this.activity.handleErrorCode("", this.activity);
                    return;
                default:
                    return;
            }
        }
    }
}
