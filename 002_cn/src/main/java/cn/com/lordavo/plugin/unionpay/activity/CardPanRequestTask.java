/*
 * Background job started by ManageCardOperationListener that sends the unbind request for the card
 * at position. It posts the result to the card activity's handler, using the same error codes as
 * the other card tasks, and on success sends what 3 with the raw response.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class CardPanRequestTask implements Runnable {
	final ManageCardOperationListener parent;
	private final int position;

	CardPanRequestTask(ManageCardOperationListener manageCardOperationListener, int position) {
		this.parent = manageCardOperationListener;
		this.position = position;
	}
	
	@Override
	public final void run() {
		// 构造解绑定xml
		final String requestXML = PanRequestXmlBuilder.buildPanDeleteXml(parent.activity.cards.get(position));
		// Stores the card's pan in tipText before any network work, so the field holds this card's
		// pan whatever the outcome of the request.
		parent.activity.tipText = parent.activity.cards.get(position).getPan();
		if (requestXML.equals("creatxml_false")) {
			parent.activity.handler.sendEmptyMessage(1004);
		} else {
			String httpResponse = "";
			
			try {
				httpResponse = HttpEngine.sendEncryptedRequest(requestXML);
			} catch (Exception e2) {
				parent.activity.handler.sendEmptyMessage(1001);
				// Returns so that a thrown exception produces only the 1001 message.
				return;
			}
			if ("http_resp_error".equals(httpResponse)) {
				parent.activity.handler.sendEmptyMessage(1001);
			} else if ("http_resp_nonet".equals(httpResponse)) {
				parent.activity.handler.sendEmptyMessage(1002);
			} else if ("http_resp_timeout".equals(httpResponse)) {
				parent.activity.handler.sendEmptyMessage(1003);
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpResponse)) {
				// 会话过期
				parent.activity.handler.sendEmptyMessage(1006);

			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpResponse)) {
				// 重复登陆
				parent.activity.handler.sendEmptyMessage(1007);
			} else if ("HTTPSTATE_CHECK_FAIL".equals(httpResponse)) {
				// 校验失败
				parent.activity.handler.sendEmptyMessage(1009);
			} else {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = httpResponse;
				parent.activity.handler.sendMessage(msg);
			}
		}
	}
}
