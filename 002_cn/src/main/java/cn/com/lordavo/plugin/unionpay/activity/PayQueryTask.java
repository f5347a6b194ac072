package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;
import cn.com.lordavo.plugin.unionpay.xml.PayOrderXmlBuilder;

/**
 * Checks the launch order with the gateway (CheckOrder.Req). The answer goes to the loading
 * screen's handler as message 2; a failed request posts 1001 (error), 1002 (no network) or 1006
 * (timeout).
 */
final class PayQueryTask implements Runnable {
    private final LoadingActivity activity;
    private final TransactionDetailEntity order;

    PayQueryTask(LoadingActivity activity, TransactionDetailEntity order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void run() {
        String response = HttpEngine.sendRequest(PayOrderXmlBuilder.buildCheckOrderXml(order));
        if ("http_resp_error".equals(response)) {
            activity.handler.sendEmptyMessage(1001);
        } else if ("http_resp_nonet".equals(response)) {
            activity.handler.sendEmptyMessage(1002);
        } else if ("http_resp_timeout".equals(response)) {
            activity.handler.sendEmptyMessage(1006);
        } else {
            Message message = activity.handler.obtainMessage(2, response);
            activity.handler.sendMessage(message);
        }
    }
}
