/*
 * Sends an account name, a question id, the user's answer and an extra value as the reset-password
 * security-question request, on a background thread. A usable reply is posted raw as 101 to the
 * reset-password activity's handler. Build failure, a thrown send and the six known error strings
 * post empty codes 1001–1009, following the same mapping as the registration tasks.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 重置密码-获取安全问题答案过安全性校验所要执行的内容.<br/>
 */
final class ResetPwdAnswerTask implements Runnable {

    private final String accountName;
    private final String questionId;
    private final String answerText;
    private final String extraParam;
    final UserResetPwdAnswerActivity activity;

    /**
     * The arguments are stored in the same order buildGetSecureQuestionXml takes them: name,
     * question id, answer, extra.
     */
    ResetPwdAnswerTask(UserResetPwdAnswerActivity ctx, String name, String id,
                       String answer, String ext) {
        this.activity = ctx;
        this.accountName = name;
        this.questionId = id;
        this.answerText = answer;
        this.extraParam = ext;
    }

    @Override
    public final void run() {
        // 构造xml
        String sendString = UserRequestXml.buildGetSecureQuestionXml(
                this.accountName, this.questionId, this.answerText,
                this.extraParam);
        // creatxml_false means the XML could not be built, so nothing is sent.
        if (sendString.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(1004);
        } else {
            String response = "";
            try {
                response = HttpEngine.sendEncryptedRequest(sendString);
            } catch (Exception e) {
                // The catch returns after posting 1001, so no 101 message follows a thrown
                // request.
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
                // obtainMessage() takes a pooled Message already targeted at this handler;
                // sendMessage then queues it with the reply as obj.
                Message msg = this.activity.handler.obtainMessage();
                msg.what = 101;
                msg.obj = response;
                this.activity.handler.sendMessage(msg);
            }
        }
    }
}
