/*
 * Builds the mobile-number update request from the old phone number, the password, the activity's
 * newPhoneNumber and the session id, sends it encrypted, and reports the outcome to
 * UserChangePhoneActivity's handler as a message code. Failures become empty messages in the
 * 1001–1009 range, and any other reply is forwarded whole as message 102, so the UI work happens
 * in the handler rather than here.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class ChangePhoneRequestTask implements Runnable {
    final UserChangePhoneActivity activity;
    private final String password;
    private final String phoneNumber;
    private final String sessionId;

    ChangePhoneRequestTask(UserChangePhoneActivity userChangePhoneActivity, String phoneNumber, String password, String sessionId) {
        this.activity = userChangePhoneActivity;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        // newPhoneNumber is read from the activity when run executes, not captured in the
        // constructor, so it must be set before the task runs.
        String buildUpdateMobileNumberXml = UserRequestXml.buildUpdateMobileNumberXml(this.phoneNumber, this.password, this.activity.newPhoneNumber, this.sessionId);
        // The builder signals failure with the marker string "creatxml_false" instead of throwing;
        // that case is reported as 1004 and nothing is sent.
        if (buildUpdateMobileNumberXml.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
            return;
        }
        String str = "";
        try {
            str = HttpEngine.sendEncryptedRequest(buildUpdateMobileNumberXml);
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(1001);
            return;
        }
        if ("http_resp_error".equals(str)) {
            this.activity.handler.sendEmptyMessage(1001);
        } else if ("http_resp_nonet".equals(str)) {
            this.activity.handler.sendEmptyMessage(1002);
        } else if ("http_resp_timeout".equals(str)) {
            this.activity.handler.sendEmptyMessage(1003);
        } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(str)) {
            this.activity.handler.sendEmptyMessage(1006);
        } else if ("HTTPSTATE_RELOGIN_MOBILE".equals(str)) {
            this.activity.handler.sendEmptyMessage(1007);
        } else if ("HTTPSTATE_CHECK_FAIL".equals(str)) {
            this.activity.handler.sendEmptyMessage(1009);
        } else {
            Message message = new Message();
            message.what = 102;
            message.obj = str;
            this.activity.handler.sendMessage(message);
        }
    }
}
