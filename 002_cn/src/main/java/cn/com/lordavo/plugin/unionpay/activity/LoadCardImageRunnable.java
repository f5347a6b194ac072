/*
 * Fetches a captcha image for VerifyBankCardActivity. It builds a verify-code request, sends it
 * through HttpEngine and decodes the reply with ValidateCodeUrlDecoder, and on code "0000" it
 * downloads a bitmap using the decoded merchant code. The outcome travels on one Message holding a
 * CardImageHolder2 with the three controls: what 3 when an image arrived, 4 otherwise. Build,
 * transport and session failures, and code "3022", first post a separate empty error message, so
 * the handler shows the error before it resets the controls.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;
import cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder;
import cn.com.lordavo.plugin.unionpay.xml.VerifyCodeXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class LoadCardImageRunnable implements Runnable {
    final VerifyBankCardActivity activity;
    private final Button sendButton;
    private final Button cancelButton;
    private final ProgressBar progressBar;

    LoadCardImageRunnable(VerifyBankCardActivity verifybankcardactivity, Button button, Button retryButton, ProgressBar progressbar)
    {
        super();
        activity = verifybankcardactivity;
        sendButton = button;
        cancelButton = retryButton;
        progressBar = progressbar;
    }

    public final void run()
    {
    	// The holder is filled before any network work, so every path, failures included, can hand
    	// the controls back to the handler.
    	CardImageHolder2 holder = new CardImageHolder2(activity);
        holder.sendButton = sendButton;
        holder.cancelButton = cancelButton;
        holder.progressBar = progressBar;
        // This message is sent once on every path; branches that do not return set only what and
        // fall through to the shared send at the end.
        Message message = new Message();
        String request = VerifyCodeXmlBuilder.buildVerifyCodeXml();
        if(request.equals("creatxml_false"))
        {
            // The error is posted first, and the shared send below still delivers 4 so the
            // controls leave their loading state.
            activity.handler.sendEmptyMessage(1004);
            message.what = 4;
        } else
        {
            String response = "";
            String result;
            try
            {
                VerifyBankCardActivity verifybankcardactivity = activity;
                response = HttpEngine.sendEncryptedRequest(request);
            }
            catch(Exception exception)
            {
                // The exception path sends the holder itself and returns, because it skips the
                // shared send.
                activity.handler.sendEmptyMessage(1001);
                message.what = 4;
                message.obj = holder;
                activity.handler.sendMessage(message);
                return;
            }
            result = response;
            if("http_resp_error".equals(result))
            {
                activity.handler.sendEmptyMessage(1001);
                message.what = 4;
            } else
            if("http_resp_nonet".equals(result))
            {
                activity.handler.sendEmptyMessage(1002);
                message.what = 4;
            } else
            if("http_resp_timeout".equals(result))
            {
                activity.handler.sendEmptyMessage(1003);
                message.what = 4;
            } else
            if("HTTPSTATE_SESSION_TIMEOUT".equals(result))
            {
                activity.handler.sendEmptyMessage(1006);
                message.what = 4;
            } else
            if("HTTPSTATE_RELOGIN_MOBILE".equals(result))
            {
                activity.handler.sendEmptyMessage(1007);
                message.what = 4;
            } else
            if("HTTPSTATE_CHECK_FAIL".equals(result))
            {
                activity.handler.sendEmptyMessage(1009);
                message.what = 4;
            } else
            {
                // Only a reply that matches none of the sentinel strings reaches the decoder.
                MerchantInfoEntity merchantinfoentity = new ValidateCodeUrlDecoder().decode(result);
                String respCode = merchantinfoentity.getRespCode();
                if("0000".equals(respCode))
                {
                    // A null bitmap is reported as 4 with the holder's image left null, the same
                    // as any other failure.
                    Bitmap bitmap = HttpEngine.fetchImage(merchantinfoentity.getMerchantCode());
                    if(bitmap != null)
                    {
                        // The handler sets this drawable as the background of the holder's send
                        // button.
                        holder.image = new BitmapDrawable(bitmap);
                        message.what = 3;
                        message.obj = holder;
                        activity.handler.sendMessage(message);
                        return;
                    }
                    message.what = 4;
                    message.obj = holder;
                    activity.handler.sendMessage(message);
                    return;
                }
                // Code 3022 also posts 1001, so the user sees the HTTP error text; other
                // non-"0000" codes only reset the controls.
                if("3022".equals(respCode))
                {
                    activity.handler.sendEmptyMessage(1001);
                }
                message.what = 4;
            }
        }
        // Shared send for every branch that fell through. Attaching the holder here gives the
        // handler the controls it needs for message 4.
        message.obj = holder;
        activity.handler.sendMessage(message);
    }
}
