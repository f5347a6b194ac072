/*
 * Requests an SMS code for the given user id through GetMobileMacXml with the fixed argument "7",
 * sends it encrypted and reports to UserChangePwActivity's handler. Failures map to empty messages
 * 1001–1009 as in the other request tasks. A normal reply is posted as message 0, which
 * ChangePwHandler decodes with MobileInfoDecoder and, on "0000", starts the resend countdown.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class SmsCodeRequestTask2 implements Runnable {
    final UserChangePwActivity activity;
    private final String userId;

    SmsCodeRequestTask2(UserChangePwActivity userChangePwActivity, String str) {
        this.activity = userChangePwActivity;
        this.userId = str;
    }

    @Override
    public final void run() {
        String buildGetMobileMacXml = GetMobileMacXml.buildGetMobileMacXml(this.userId, "7");
        // "creatxml_false" means the request could not be built; 1004 is reported and nothing is
        // sent.
        if (buildGetMobileMacXml.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
            return;
        }
        String str = "";
        try {
            str = HttpEngine.sendEncryptedRequest(buildGetMobileMacXml);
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
            // The message comes from the handler's obtainMessage, so it already targets that
            // handler before sendMessage delivers it.
            Message obtainMessage = this.activity.handler.obtainMessage();
            obtainMessage.what = 0;
            obtainMessage.obj = str;
            this.activity.handler.sendMessage(obtainMessage);
        }
    }
}
