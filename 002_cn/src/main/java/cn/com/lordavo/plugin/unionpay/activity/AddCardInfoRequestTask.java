/*
 * Looks up bank card info for a phone number and code off the UI thread and reports through the
 * activity handler. It posts 0 with the reply body on success and 14 when the XML cannot be built.
 * HTTP error, no network, timeout and session timeout post 11, 12, 13 and 16.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.system.HttpEngine;
import cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder;

final class AddCardInfoRequestTask implements Runnable {

    AddCardInfoRequestTask(AddCardInfoActivity activity, String phoneNum, String validCode) {
        this.activity = activity;
        this.phoneNumber = phoneNum;
        this.validCode = validCode;
    }

    @Override
    public final void run() {
        // The third argument is always an empty string here.
        String request = PanRequestXmlBuilder.buildBankInfoXml(this.phoneNumber, this.validCode, "");
        if (request.equals("creatxml_false")) {
            this.activity.handler.sendEmptyMessage(14);
        } else {
            String response = "";
            try {
                response = HttpEngine.sendEncryptedRequest(request);
            } catch (Exception e) {
                // A thrown send is reported as 11, the same as an HTTP error reply, and the task
                // stops.
                this.activity.handler.sendEmptyMessage(11);
                return;
            }
            if ("http_resp_error".equals(response)) {
                this.activity.handler.sendEmptyMessage(11);
            } else if ("http_resp_nonet".equals(response)) {
                this.activity.handler.sendEmptyMessage(12);
            } else if ("http_resp_timeout".equals(response)) {
                this.activity.handler.sendEmptyMessage(13);
            } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(response)) {
                // AddCardInfoHandler answers 16 with showSessionError and does not hide the wait
                // dialog.
                this.activity.handler.sendEmptyMessage(16);
            } else {
                Message message = new Message();
                message.what = 0;
                message.obj = response;
                this.activity.handler.sendMessage(message);
            }
        }
    }

    private final String phoneNumber;

    private final String validCode;

    final AddCardInfoActivity activity;
}
