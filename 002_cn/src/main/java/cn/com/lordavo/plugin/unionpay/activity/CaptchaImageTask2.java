/*
 * Fetches a captcha image for the reset-password screen on a background thread and hands the
 * result to the activity's handler. It builds the verify-code XML, sends it encrypted through
 * HttpEngine, decodes the reply with ValidateCodeUrlDecoder and, on response code 0000, downloads
 * the image. The button and progress-bar references given at construction are copied into a
 * CaptchaViewHolder2. That holder rides as msg.obj on a single what 3 (image ready) or what 4 (no
 * image) message, which every normally completing path posts. Error cases also post an empty error
 * code before it.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder;
import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;
import cn.com.lordavo.plugin.unionpay.xml.VerifyCodeXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 重置密码-获取验证码所要执行的线程.<br/>
 */
final class CaptchaImageTask2 implements Runnable {

    private final Button refreshButton;
    private final Button submitButton;
    private final ProgressBar progressBar;
    final UserResetPwdAnswerActivity activity;

    CaptchaImageTask2(UserResetPwdAnswerActivity ctx, Button refresh,
            Button authBtn, ProgressBar imageProgress) {
        this.activity = ctx;
        this.refreshButton = refresh;
        this.submitButton = authBtn;
        this.progressBar = imageProgress;
    }

    @Override
    public final void run() {
        // 创建“验证码”holder对象
        CaptchaViewHolder2 captchaHolder = new CaptchaViewHolder2(this.activity);
        // The holder carries these views so the receiving handler gets them along with the result,
        // instead of this thread touching them.
        captchaHolder.refreshButton = this.refreshButton;
        captchaHolder.submitButton = this.submitButton;
        captchaHolder.progressBar = this.progressBar;

        // Built with new rather than obtainMessage(). It is posted at the end of run() unless the
        // catch or an image branch below has already sent it and returned.
        final Message msg = new Message();
        String sendString = VerifyCodeXmlBuilder.buildVerifyCodeXml();
        if (sendString.equals("creatxml_false")) {
            // A build failure sends nothing to the server: 1004 is posted, and control falls
            // through to the what 4 post at the end.
            this.activity.handler.sendEmptyMessage(1004);
            msg.what = 4;
        } else {
            String response = "";
            try {
                response = HttpEngine.sendEncryptedRequest(sendString);
            } catch (Exception e) {
                this.activity.handler.sendEmptyMessage(1001);
                msg.what = 4;
                msg.obj = captchaHolder;
                // The holder message is sent before returning, so a thrown request still yields
                // exactly one what 4 post after the 1001.
                this.activity.handler.sendMessage(msg);
                return;
            }

            // Preset to 4 so that each error-string branch below falls through to a failure post.
            msg.what = 4;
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
                MerchantInfoEntity result = new ValidateCodeUrlDecoder().decode(response);
                String respCode = result.getRespCode();
                if ("0000".equals(respCode)) {
                    // The decoded getMerchantCode() value is what fetchImage downloads. A null
                    // bitmap is treated as a failed fetch.
                    Bitmap bitmap = HttpEngine.fetchImage(result.getMerchantCode());
                    if (bitmap != null) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        captchaHolder.captchaDrawable = drawable;
                        // 3: 验证码图片获取成功
                        msg.what = 3;
                        msg.obj = captchaHolder;
                        this.activity.handler.sendMessage(msg);
                        return;
                    } else {
                        // 4: 验证码图片获取失败
                        msg.what = 4;
                        msg.obj = captchaHolder;
                        this.activity.handler.sendMessage(msg);
                        return;
                    }
                } else if ("3022".equals(respCode)) {
                    // 3022 adds a 1001 post. Any other non-0000 code posts only the what 4
                    // message.
                    this.activity.handler.sendEmptyMessage(1001);
                }
                msg.what = 4;
            }
        }
        // Reached by build failures, error strings and non-0000 codes. The image branches and the
        // catch have already returned.
        msg.obj = captchaHolder;
        this.activity.handler.sendMessage(msg);
    }
}
