/*
 * Logs the new account in right after registration, on a background thread. It builds a login
 * request from the activity's phoneNumber and passwordInput[0] with an empty third argument, and
 * sends it encrypted. The raw reply is posted as 110, which RegisterMessageHandler decodes into
 * Configure.loginUserEntity. Build failure, a thrown send and the six known error strings each
 * post an empty error code instead.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 用户注册-填写完成后所要执行的线程.<br/>
 */
final class RegisterAccountTask implements Runnable {

    final UserResiterActivity activity;
    RegisterAccountTask(UserResiterActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void run() {
        // passwordInput[0] must still hold the password here. RegisterMessageHandler blanks it
        // only later, in case 130.
        String sendString = UserRequestXml.buildUserLoginXml(
                this.activity.phoneNumber,
                this.activity.passwordInput[0], "");
        if (sendString.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
        } else {
            String resp = "";
            try {
                resp = HttpEngine.sendEncryptedRequest(sendString);
            } catch (Exception e) {
                // Returning after the 1001 keeps the 110 post from also firing.
                this.activity.handler.sendEmptyMessage(1001);
                return;
            }
            if ("http_resp_error".equals(resp)) {
                this.activity.handler.sendEmptyMessage(1001);
            } else if ("http_resp_nonet".equals(resp)) {
                this.activity.handler.sendEmptyMessage(1002);
            } else if ("http_resp_timeout".equals(resp)) {
                this.activity.handler.sendEmptyMessage(1003);
            } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(resp)) {
                this.activity.handler.sendEmptyMessage(1006);
            } else if ("HTTPSTATE_RELOGIN_MOBILE".equals(resp)) {
                this.activity.handler.sendEmptyMessage(1007);
            } else if ("HTTPSTATE_CHECK_FAIL".equals(resp)) {
                this.activity.handler.sendEmptyMessage(1009);
            } else {
                Message msg = new Message();
                msg.what = 110;
                msg.obj = resp;
                this.activity.handler.sendMessage(msg);
            }
        }
    }
}
