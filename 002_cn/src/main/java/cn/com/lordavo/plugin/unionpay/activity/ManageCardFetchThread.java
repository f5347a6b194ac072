/*
 * Thread the card activity starts to fetch the list of bound bank cards. It posts 1004 if the
 * request XML cannot be built, one of 1001 to 1009 for transport or session failures, and
 * otherwise what 0 carrying the raw response string.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * Subclasses Thread, so callers start it directly rather than wrapping it in another Thread.
 */
final class ManageCardFetchThread extends Thread {
	final ManageCardActivity activity;

	ManageCardFetchThread(ManageCardActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {		
		final String fetchXML = PanRequestXmlBuilder.buildBankBindListXml();
		
		if (fetchXML.equals("creatxml_false")) {
			activity.handler.sendEmptyMessage(1004);
		} else {
			String httpResponse = "";
			
			try {
				httpResponse = HttpEngine.sendEncryptedRequest(fetchXML);
			} catch (Exception e2) {
				activity.handler.sendEmptyMessage(1001);
				// Returns so that an exception yields only the 1001 message and none of the string
				// checks run.
				return;
			}
			if ("http_resp_error".equals(httpResponse)) {
				activity.handler.sendEmptyMessage(1001);
			} else if ("http_resp_nonet".equals(httpResponse)) {
				activity.handler
				.sendEmptyMessage(1002);
			} else if ("http_resp_timeout".equals(httpResponse)) {
				activity.handler
				.sendEmptyMessage(1003);
			} else if ("HTTPSTATE_SESSION_TIMEOUT"
					.equals(httpResponse)) {
				// 会话过期
				activity.handler
				.sendEmptyMessage(1006);

			} else if ("HTTPSTATE_RELOGIN_MOBILE"
					.equals(httpResponse)) {
				// 重复登陆
				activity.handler
				.sendEmptyMessage(1007);
			} else if ("HTTPSTATE_CHECK_FAIL".equals(httpResponse)) {
				// 校验失败
				activity.handler
				.sendEmptyMessage(1009);
			}			
			else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = httpResponse;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
