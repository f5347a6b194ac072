/*
 * Submits the registration on a background thread. The activity's phoneNumber and
 * passwordInput[0], plus the SMS code passed in, are packed into the registration XML and sent
 * encrypted. A reply that matches none of the six known error strings goes to the handler raw as
 * 102. In RegisterMessageHandler, its success branch calls startRegisterRequest().
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class RegisterSubmitTask implements Runnable {

    private final String captchaCode;
    final UserResiterActivity activity;
    RegisterSubmitTask(UserResiterActivity ctx, String captchaCode) {
        this.activity = ctx;
        // The SMS code is fixed at construction, while phone and password are read from the
        // activity when run() executes.
        this.captchaCode = captchaCode;
    }

    @Override
    public final void run() {
        // 构造xml
        String sendString = UserRequestXml.buildMobileRegisterExpressXml(
                activity.phoneNumber, this.activity.passwordInput[0],
                this.captchaCode);
        // A build failure sends nothing and posts only 1004.
        if (sendString.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
        } else {
            String response = "";
            try {
            		response = HttpEngine.sendEncryptedRequest(sendString);
            } catch (Exception e) {
            	// A thrown send counts as a network error, and returning keeps 102 from being
            	// posted.
            	this.activity.handler.sendEmptyMessage(1001);
            	return;
            }
            if ("http_resp_error".equals(response)) {
            	this.activity.handler.sendEmptyMessage(1001);
            } else if ("http_resp_nonet".equals(response)) {
            	this.activity.handler.sendEmptyMessage(1002);
            } else if ("http_resp_timeout".equals(response)) {
            	this.activity.handler.sendEmptyMessage(1003);
            } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(response)) {
            	this.activity.handler.sendEmptyMessage(1006);
            } else if ("HTTPSTATE_RELOGIN_MOBILE".equals(response)) {
            	this.activity.handler.sendEmptyMessage(1007);
            } else if ("HTTPSTATE_CHECK_FAIL".equals(response)) {
            	this.activity.handler.sendEmptyMessage(1009);
            } else {
                // The raw reply is passed undecoded; MobileLoginDecoder parses it in the handler.
                Message msg = new Message();
                msg.what = 102;
                msg.obj = response;
                this.activity.handler.sendMessage(msg);
            }
        }
    }
}
