/*
 * Sends a login request on a background thread. It builds XML from the three parameters with
 * UserRequestXml.buildUserLoginXml, sends it through HttpEngine and posts the outcome to
 * switchHandler. A builder failure posts 1004, an exception posts 1001 and returns, and each
 * HttpEngine failure string posts its matching code from 1001 to 1009. Any other response goes
 * unparsed as a what=0 message, which PayTypeSwitchMessageHandler decodes into
 * Configure.loginUserEntity.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.system.HttpEngine;
import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;

final class PayTypeSwitchRequestTask implements Runnable {
	final PayTypeSwitchActivity activity;

	private final String firstParam;
	private final String secondParam;
	private final String thirdParam;

	PayTypeSwitchRequestTask(PayTypeSwitchActivity activity, String firstParam, String secondParam, String thirdParam) {
		this.activity = activity;
		this.firstParam = firstParam;
		this.secondParam = secondParam;
		this.thirdParam = thirdParam;
	}

	@Override
	public final void run() {
		String result = "";
		String requestXml = UserRequestXml.buildUserLoginXml(firstParam,
				secondParam, thirdParam);
		if (requestXml.equals("creatxml_false")) {
			activity.switchHandler
					.sendEmptyMessage(1004);
		} else {
			try {
				result = HttpEngine.sendRequest(requestXml);
			} catch (Exception e) {
				activity.switchHandler
						.sendEmptyMessage(1001);
				// The early return keeps the empty result from being posted as a login response in
				// case 0.
				return;
			}

			if ("http_resp_error".equals(result)) {
				activity.switchHandler
						.sendEmptyMessage(1001);
			} else if ("http_resp_nonet"
					.equals(result)) {
				activity.switchHandler.sendEmptyMessage(1002);
			} else if ("http_resp_timeout".equals(result)) {
				activity.switchHandler.sendEmptyMessage(1003);
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(result)) {
				activity.switchHandler
						.sendEmptyMessage(1006);
			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(result)) {
				activity.switchHandler
						.sendEmptyMessage(1007);
			} else if ("HTTPSTATE_CHECK_FAIL".equals(result)) {
				activity.switchHandler
						.sendEmptyMessage(1009);
			} else {
				// sendMessage sets switchHandler as the target, so this response reaches case 0 of
				// PayTypeSwitchMessageHandler on the UI thread.
				Message message = new Message();
				message.what = 0;
				message.obj = result;
				activity.switchHandler.sendMessage(message);
			}
		}
	}
}
