/*
 * Background task that asks the server to send an SMS verification code to the mobile number of
 * Configure.mCardInfoEntity and reports the outcome to the activity's handler. A usable response
 * is posted as what 1 with the raw text, which QuickPayHandler decodes; on 0000 it shows a toast
 * and starts a countdown on the obtain button. Errors are posted as bare codes.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * 短信验证码请求任务。
 */
final class SmsCodeRequestTask implements Runnable {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 短信验证码请求任务构造函数。
     * 
     * @param parent              外部快捷支付管理器实例对象引用。
     */
    SmsCodeRequestTask(QuickPayInfoActivity parent) {
        activity = parent;
    }

    /**
     * 处理短信验证码请求。
     */
    @Override
    public final void run() {
        // Configure.mCardInfoEntity must be set before this task runs, since its mobile number is
        // read without a null check; the second argument is passed as given.
        String aXml =
            cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml.buildGetMobileMacXml(
                Configure.mCardInfoEntity.getMobileNumber(), "4");

        if (aXml.equals("creatxml_false")) {
            activity.handler.sendEmptyMessage(1004);
        }
        else {
            String aResultString = "";
            try {
                aResultString = cn.com.lordavo.plugin.unionpay.system.HttpEngine.sendEncryptedRequest(aXml);
            }
            catch (Exception e) {
                // A thrown send error is reported as 1001, and the return skips the status checks
                // below.
                activity.handler.sendEmptyMessage(1001);
                return;
            }

            if ("http_resp_error".equals(aResultString)) {
                activity.handler.sendEmptyMessage(1001);
            }
            else if ("http_resp_nonet".equals(aResultString)) {
                //网络连接异常
                activity.handler.sendEmptyMessage(1002);
            }
            else if ("http_resp_timeout".equals(aResultString)) {
                //超时
                activity.handler.sendEmptyMessage(1003);
            }
            else if ("HTTPSTATE_SESSION_TIMEOUT".equals(aResultString)) {
                //会话超时
                activity.handler.sendEmptyMessage(1006);
            }
            else if ("HTTPSTATE_RELOGIN_MOBILE".equals(aResultString)) {
                //重新登录
                activity.handler.sendEmptyMessage(1007);
            }
            else if ("HTTPSTATE_CHECK_FAIL".equals(aResultString)) {
                //数据验签失败
                activity.handler.sendEmptyMessage(1009);
            }
            else {
                Message aMessage = new Message();
                aMessage.what = 1;
                aMessage.obj = aResultString;
                activity.handler.sendMessage(aMessage);
            }
        }
    }
}
