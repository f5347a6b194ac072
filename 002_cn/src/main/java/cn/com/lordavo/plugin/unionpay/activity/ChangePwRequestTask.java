/*
 * Sends the change-password request for UserChangePwActivity and reports back through its handler.
 * The request is built from the secure keyboard results originalPwResult[0] and newPwResult[0]
 * together with the two strings given to the constructor. Transport and server-state markers
 * become empty messages 1001–1009, and a normal reply is posted as message 1, which
 * ChangePwHandler decodes with ChangePasswordDecoder.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class ChangePwRequestTask implements Runnable {
    final UserChangePwActivity activity;
    private final String newPassword;
    private final String oldPassword;

    ChangePwRequestTask(UserChangePwActivity userChangePwActivity, String oldPassword, String newPassword) {
        this.activity = userChangePwActivity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        // The result arrays are read at run time, so the secure keyboard must have filled them
        // before the task starts; the constructor strings go in as the third and fourth arguments.
        String buildUserUpdatePwdXml = UserRequestXml.buildUserUpdatePwdXml(this.activity.originalPwResult[0], this.activity.newPwResult[0], this.oldPassword, this.newPassword);
        // "creatxml_false" is the builder's failure marker; it becomes 1004 and the request is not
        // sent.
        if (buildUserUpdatePwdXml.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
            return;
        }
        String str = "";
        try {
            str = HttpEngine.sendEncryptedRequest(buildUserUpdatePwdXml);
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
            message.what = 1;
            message.obj = str;
            this.activity.handler.sendMessage(message);
        }
    }
}
