/*
 * Background task that fetches the list of bound cards and hands the outcome to the activity's
 * handler as a single Message. Every failure is posted with arg1 set to 2, which tells
 * QuickPayHandler to swap in the card error layout. A usable response is posted as what 2 with the
 * raw text in obj, where the handler stores, parses and displays it.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

/**
 * 卡列表请求任务。
 */
final class CardListRequestTask implements Runnable {

    /**
     * 外部快捷支付管理器实例对象引用。
     */
    final QuickPayInfoActivity activity;

    /**
     * 卡列表请求任务构造函数。
     * 
     * @param parent              外部快捷支付管理器实例对象引用。
     */
    CardListRequestTask(QuickPayInfoActivity parent) {
        activity = parent;
    }

    /**
     * 处理卡列表请求。
     */
    @Override
    public final void run() {
        String aRequestXml =
            cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder.buildBankBindListXml();
        // One Message is built up front and each branch fills and sends it exactly once; Android's
        // message queue rejects a Message that is enqueued a second time while still in use.
        Message aMessage = new Message();

        if (aRequestXml.equals("creatxml_false")) {
            //创建需要传输的xml失败
            aMessage.what = 1004;
            aMessage.arg1 = 2;
            activity.handler.sendMessage(aMessage);
        }
        else {
            String aResultString = "";
            try {
                aResultString = cn.com.lordavo.plugin.unionpay.system.HttpEngine.sendEncryptedRequest(aRequestXml);
            }
            catch (Exception e) {
                // A thrown send error is treated as a network error (1001), and the return stops
                // the status checks from running on the empty result.
                aMessage.what = 1001;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
                return;
            }

            if ("http_resp_error".equals(aResultString)) {
                //网络异常
                aMessage.what = 1001;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
            }
            else if ("http_resp_nonet".equals(aResultString)) {
                //网络连接异常
                aMessage.what = 1002;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
            }
            else if ("http_resp_timeout".equals(aResultString)) {
                //超时
                aMessage.what = 1003;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
            }
            else if ("HTTPSTATE_SESSION_TIMEOUT".equals(aResultString)) {
                //会话超时
                aMessage.what = 1006;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
            }
            else if ("HTTPSTATE_RELOGIN_MOBILE".equals(aResultString)) {
                //重新登录
                aMessage.what = 1007;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
            }
            else if ("HTTPSTATE_CHECK_FAIL".equals(aResultString)) {
                //数据验签失败
                aMessage.what = 1009;
                aMessage.arg1 = 2;
                activity.handler.sendMessage(aMessage);
            }
            else {
                // On success arg1 stays 0; case 2 of the handler does not look at arg1 and parses
                // obj.
                aMessage.what = 2;
                aMessage.obj = aResultString;
                activity.handler.sendMessage(aMessage);
            }
        }
    }
}
