/*
 * Sends the login request built from the user id, password and captcha passed to the constructor,
 * and reports the outcome to UserIdLoginActivity's handler. Build failures, send exceptions and
 * the transport and server-state marker strings become empty messages 1001–1009. Any other string
 * is the reply body and goes out as message 0, which LoginHandler decodes with RegisterDecoder.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class LoginRequestTask implements Runnable {
    final UserIdLoginActivity activity;
    private final String captcha;
    private final String password;
    private final String userId;

    LoginRequestTask(UserIdLoginActivity userIdLoginActivity, String userId, String password, String captcha) {
        this.activity = userIdLoginActivity;
        this.userId = userId;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    public final void run() {
        // Unlike the change-password task, all inputs are captured at construction, so later edits
        // to the activity's fields do not change this request.
        String buildUserLoginXml = UserRequestXml.buildUserLoginXml(this.userId, this.password, this.captcha);
        // "creatxml_false" is the builder's failure marker and is reported as 1004 without
        // sending.
        if (buildUserLoginXml.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
            return;
        }
        String str = "";
        try {
            str = HttpEngine.sendEncryptedRequest(buildUserLoginXml);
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
            message.what = 0;
            message.obj = str;
            this.activity.handler.sendMessage(message);
        }
    }
}
