/*
 * Background login job that builds the login XML from the given name, password and verify code,
 * sends it through HttpEngine and posts the outcome to the login activity's handler. The builder's
 * failure sentinel maps to 1004, transport and session failures map to 1001 to 1009, and a normal
 * reply maps to what 0, which MerchantLoginHandler decodes.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 快捷登录请求任务类<br>
 */
final class MerchantLoginRequestTask implements Runnable {
	final MerchantLoginActivity activity;
	
	private final String loginName;
	private final String password;
	private final String verifyCode;
	
	/**
	 * Captures the credentials as plain strings when the task is created; later edits to the input
	 * fields do not change them.
	 */
	MerchantLoginRequestTask(MerchantLoginActivity act, String loginName, String password, String verifyCode) {
		this.activity = act;
		this.loginName = loginName;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	public final void run() {
		final String loginXML = UserRequestXml.buildUserLoginXml(loginName, password, verifyCode);
		if (loginXML.equals("creatxml_false")) {
			activity.handler.sendEmptyMessage(1004);
		} else {
			String httpResponse = "";
			
			try {
				httpResponse = HttpEngine.sendEncryptedRequest(loginXML);
			} catch (Exception e2) {
				activity.handler.sendEmptyMessage(1001);
				// Returns so that a thrown exception produces only the 1001 message.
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
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpResponse)) {
				// 会话超时
				activity.handler
						.sendEmptyMessage(1006);

			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpResponse)) {
				// 重复登录
				activity.handler
						.sendEmptyMessage(1007);
			} else if("HTTPSTATE_CHECK_FAIL".equals(httpResponse)){
				// 校验失败
				activity.handler
						.sendEmptyMessage(1009);
			} else {
				// 正常服务器响应XML
				Message msg = new Message();
				msg.what = 0;
				msg.obj = httpResponse;
				activity.handler.sendMessage(msg);
			}

		}
	}
}
