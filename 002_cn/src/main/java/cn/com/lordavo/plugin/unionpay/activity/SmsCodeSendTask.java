/*
 * Requests an SMS verification code for the phone given at construction, on a background thread.
 * The request is built with buildGetMobileMacXml(phone, "1") and sent encrypted. A reply that
 * matches none of the six known error strings is posted raw as 100. RegisterMessageHandler decodes
 * it with MobileInfoDecoder and starts the resend countdown on 0000.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 获取短信验证码所要执行的线程.<br/>
 */
final class SmsCodeSendTask implements Runnable {

    private final String phone;
    final UserResiterActivity activity;
    SmsCodeSendTask(UserResiterActivity ctx, String phone) {
        this.activity = ctx;
        this.phone = phone;
    }

    @Override
    public final void run() {
        // 构造xml
    	String sendString = GetMobileMacXml.buildGetMobileMacXml(phone, "1");
        // A build failure sends nothing; only 1004 is posted.
        if (sendString.equals("creatxml_false")) {
        	this.activity.handler.sendEmptyMessage(1004);
        } else {
            String response = "";
            try {
                response = HttpEngine.sendEncryptedRequest(sendString);
            } catch (Exception e) {
            	// A thrown send is reported as 1001, and the task ends without posting 100.
            	this.activity.handler.sendEmptyMessage(1001);
            	return;
            }
            // 处理返回结果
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
                // The pooled message is bound to this handler; it carries the undecoded reply.
                Message msg = this.activity.handler.obtainMessage();
                msg.what = 100;
                msg.obj = response;
                this.activity.handler.sendMessage(msg);
            }
        }
    }

}
