/*
 * Queries bank card information on a background thread. It builds XML from the key, the value and
 * an empty third argument, sends it through HttpEngine and posts the outcome to uiHandler. A
 * builder failure posts 1004, an exception posts 1001, and each HttpEngine failure string posts
 * its matching code from 1001 to 1009. Any other response goes unparsed as the obj of message
 * 1008, for PayBankCardMessageHandler to decode.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.system.HttpEngine;
import cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder;

final class PayBankCardRequestTask implements Runnable {

	final PayBankCardActivity activity;

	private final String requestKey;
	private final String requestValue;

	PayBankCardRequestTask(PayBankCardActivity activity, String requestKey,
			String requestValue) {
		this.activity = activity;
		this.requestKey = requestKey;
		this.requestValue = requestValue;
	}

	@Override
	public final void run() {
		String requestXml = PanRequestXmlBuilder.buildBankInfoXml(
				requestKey, requestValue, "");

		if (requestXml.equals("creatxml_false")) {
			activity.uiHandler.sendEmptyMessage(1004);
		} else {
			String result = "";
			try {
				result = HttpEngine.sendRequest(requestXml);
			} catch (Exception e) {
				activity.uiHandler.sendEmptyMessage(1001);
				// The early return keeps the empty result from being treated as a response and
				// posted as 1008.
				return;
			}
			if ("http_resp_error".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1001);
			} else if ("http_resp_nonet".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1002);
			} else if ("http_resp_timeout".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1003);
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1006);
			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1007);
			} else if ("HTTPSTATE_CHECK_FAIL".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1009);
			} else {
				// obtainMessage takes a message that is already bound to uiHandler, so sendMessage
				// delivers it to case 1008.
				Message message = activity.uiHandler.obtainMessage();
				message.what = 1008;
				message.obj = result;
				activity.uiHandler.sendMessage(message);
			}
		}
	}
}
