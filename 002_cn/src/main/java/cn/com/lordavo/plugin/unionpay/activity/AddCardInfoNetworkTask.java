/*
 * Requests a verification code off the UI thread. It builds the request XML, sends it through
 * HttpEngine and posts the result to the activity handler, together with a view holder that
 * carries the caller's buttons and progress bar. A normal reply becomes message 1010 with the body
 * in the bundle, and the transport sentinel strings become 11, 12 or 13.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.lordavo.plugin.unionpay.system.HttpEngine;
import cn.com.lordavo.plugin.unionpay.xml.VerifyCodeXmlBuilder;

final class AddCardInfoNetworkTask implements Runnable {

    AddCardInfoNetworkTask(AddCardInfoActivity activity, Button firstButton, ProgressBar progressBar, Button secondButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.progressBar = progressBar;
        this.secondButton = secondButton;
    }

    @Override
    public final void run() {
        // Created before the try so the catch can still post it; after an exception it carries
        // whatever bundle and holder were set before the failure.
        Message message = new Message();

        try {
            String request = VerifyCodeXmlBuilder.buildVerifyCodeXml();
            String localResponse = HttpEngine.sendEncryptedRequest(request);
            Bundle bundle = new Bundle();
            bundle.putString("handle_send_data", localResponse);
            message.setData(bundle);
            AddCardInfoViewHolder viewHolder = new AddCardInfoViewHolder(this.activity);
            viewHolder.firstButton = this.firstButton;
            viewHolder.progressBar = this.progressBar;
            viewHolder.secondButton = this.secondButton;
            message.obj = viewHolder;
            if ("http_resp_error".equals(localResponse)) {
                message.what = 11;
                // arg1 is set to 1102 on every failure path, but AddCardInfoHandler does not read
                // it.
                message.arg1 = 1102;
                this.activity.handler.sendMessage(message);
            } else if ("http_resp_timeout".equals(localResponse)) {
                message.what = 13;
                message.arg1 = 1102;
                this.activity.handler.sendMessage(message);
            } else if ("http_resp_nonet".equals(localResponse)) {
                message.what = 12;
                message.arg1 = 1102;
                this.activity.handler.sendMessage(message);
            } else {
                // Any other string, including an empty one, is treated as a reply and passed on to
                // handleValidCodeResponse.
                message.what = 1010;
                this.activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            message.what = 11;
            message.arg1 = 1102;
            this.activity.handler.sendMessage(message);
        }
    }

    private final Button firstButton;
    private final Button secondButton;
    private final ProgressBar progressBar;
    final AddCardInfoActivity activity;
}
