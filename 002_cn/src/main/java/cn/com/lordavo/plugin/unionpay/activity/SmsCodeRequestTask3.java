/*
 * Requests an SMS code for the answer step of password reset and reports back to
 * UserResetPwdAnswerActivity's handler with a single message. The XML is built from the code given
 * at construction and the fixed second argument "6". Builder failures, send exceptions and
 * HttpEngine sentinel strings become error codes. Any other reply is forwarded raw as message 100,
 * which ResetPwdAnswerHandler decodes with MobileInfoDecoder.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class SmsCodeRequestTask3 implements Runnable {
	final UserResetPwdAnswerActivity activity;

	private final String code;

	SmsCodeRequestTask3(UserResetPwdAnswerActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
        String xml = GetMobileMacXml.buildGetMobileMacXml(code, "6");

        // "creatxml_false" marks a failed build, so no request is sent and 1004 is posted.
        if (xml.equals("creatxml_false")) {
                activity.handler
                                .sendEmptyMessage(1004);
        } else {
                String response = "";

                try {
                        response = HttpEngine.sendEncryptedRequest(xml);
                } catch (Exception exception) {
                        // A thrown exception posts 1001 and returns, so no reply message is sent.
                        activity.handler
                                        .sendEmptyMessage(1001);
                        return;
                }

                // Sentinel mapping: error gives 1001, no network 1002, timeout 1003, session
                // timeout 1006, relogin 1007 and check fail 1009.
                if ("http_resp_error".equals(response)) {
                        activity.handler
                                        .sendEmptyMessage(1001);
                } else if ("http_resp_nonet".equals(response)) {
                        activity.handler
                                        .sendEmptyMessage(1002);
                } else if ("http_resp_timeout".equals(response)) {
                        activity.handler
                                        .sendEmptyMessage(1003);
                } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(response)) {
                        activity.handler
                                        .sendEmptyMessage(1006);
                } else if ("HTTPSTATE_RELOGIN_MOBILE".equals(response)) {
                        activity.handler
                                        .sendEmptyMessage(1007);
                } else if ("HTTPSTATE_CHECK_FAIL".equals(response)) {
                        activity.handler
                                        .sendEmptyMessage(1009);
                } else {
                        // obtainMessage takes a message from the shared pool with this handler
                        // already set as its target; sendMessage then queues it.
                        Message message = activity.handler.obtainMessage();
                        message.what = 100;
                        message.obj = response;
                        activity.handler.sendMessage(message);
                }
        }
	}
}
