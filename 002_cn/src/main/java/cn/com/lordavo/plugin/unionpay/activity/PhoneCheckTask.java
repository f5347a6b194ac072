/*
 * Asks the server, on a background thread, whether a phone number is already registered. The XML
 * is built from the phone given at construction and sent encrypted through HttpEngine. A usable
 * reply is posted raw as message 101, which RegisterMessageHandler decodes with UserExistDecoder.
 * Each of the six known transport or session failure strings maps to its own empty error code
 * instead.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 提交注册信息前验证该手机号是否注册过.<br/>
 */
final class PhoneCheckTask implements Runnable {

    private final String phone;
    final UserResiterActivity activity;
    PhoneCheckTask(UserResiterActivity ctx, String phone) {
        this.activity = ctx;
        this.phone = phone;
    }

    @Override
    public final void run() {
        // 构造xml
        String sendString = UserRequestXml.buildCheckUserExistXml(phone);
        // creatxml_false marks an XML build failure: nothing is sent and only 1004 is posted.
        if (sendString.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
        } else {
            String response = "";
            try {
                response = HttpEngine.sendEncryptedRequest(sendString);
            } catch (Exception e) {
            	// A thrown send is reported like http_resp_error and ends the task, so no 101
            	// message follows.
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
            	System.out.println("==========================================");
            	System.out.println("==========================================");
            	// 判断是否该手机号已经被注册
                Message msg = new Message();
                msg.what = 101;
                msg.obj = response;
                this.activity.handler.sendMessage(msg);
            }
        }
    }
}
