package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder;
import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;
import cn.com.lordavo.plugin.unionpay.xml.VerifyCodeXmlBuilder;

/**
 * Fetches a login validation code picture for the pay type screen: message 3 with the picture in
 * the view holder, 4 when it can't be had, 1001-1004 for a failed request.
 */
final class PayTypeSwitchGetCodeTask implements Runnable {
    private final PayTypeSwitchActivity activity;
    private final PayTypeViewHolder views;

    PayTypeSwitchGetCodeTask(PayTypeSwitchActivity activity, Button codeButton, Button promptButton, ProgressBar progressBar) {
        this.activity = activity;
        views = new PayTypeViewHolder(activity);
        views.payButton = codeButton;
        views.switchButton = promptButton;
        views.progressBar = progressBar;
    }

    @Override
    public final void run() {
        String request = VerifyCodeXmlBuilder.buildVerifyCodeXml();
        if (request.equals("creatxml_false")) {
            activity.switchHandler.sendEmptyMessage(1004);
            return;
        }
        String result = HttpEngine.sendRequest(request);
        if ("http_resp_error".equals(result)) {
            activity.switchHandler.sendEmptyMessage(1001);
        } else if ("http_resp_nonet".equals(result)) {
            activity.switchHandler.sendEmptyMessage(1002);
        } else if ("http_resp_timeout".equals(result)) {
            activity.switchHandler.sendEmptyMessage(1003);
        } else {
            MerchantInfoEntity code = new ValidateCodeUrlDecoder().decode(result);
            Message message = activity.switchHandler.obtainMessage(4, views);
            if (code != null && "0000".equals(code.getRespCode())) {
                Bitmap bitmap = HttpEngine.fetchImage(code.getMerchantCode());
                if (bitmap != null) {
                    views.background = new BitmapDrawable(activity.getResources(), bitmap);
                    message.what = 3;
                }
            }
            activity.switchHandler.sendMessage(message);
        }
    }
}
