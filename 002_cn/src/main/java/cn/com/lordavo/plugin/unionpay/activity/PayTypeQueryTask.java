/*
 * Background task that loads the verification-code image for the pay-type screen. It requests the
 * code identifier, decodes the reply with ValidateCodeUrlDecoder, downloads the image through
 * HttpEngine.fetchImage and reports to PayTypeSwitchActivity.switchHandler. The buttons and
 * progress bar passed to the constructor travel in a PayTypeViewHolder as Message.obj, so the
 * handler updates exactly those views. Apart from thrown exceptions, each run ends with one
 * message whose what is 3 when holder.background was set and 4 otherwise. Failures also get a
 * separate empty message with an error code posted before it.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 处理支付渠道验证码标识换取任务。
 */
final class PayTypeQueryTask implements Runnable {

    /**
     * 外部支付方式选择管理器。
     */
    final PayTypeSwitchActivity activity;

    /**
     * 支付按钮对象引用。
     */
    private final Button payButton;

    /**
     * 切换按钮对象引用。
     */
    private final Button switchButton;

    /**
     * 进度条对象引用。
     */
    private final ProgressBar progressBar;

    /**
     * 外部支付方式选择任务构造函数。
     * 
     * @param parent           外部支付方式选择管理器。
     * @param pButton          支付按钮对象引用。
     * @param sButton          切换按钮对象引用。
     * @param pBar             进度条对象引用。
     */
    PayTypeQueryTask(PayTypeSwitchActivity parent, Button pButton,
        Button sButton, ProgressBar pBar) {
        activity = parent;
        payButton = pButton;
        switchButton = sButton;
        progressBar = pBar;
    }

    /**
     * 运行外部支付方式选择任务。
     */
    @Override
    public final void run() {
        // The holder is built first so every outcome, including early failures, can hand the same
        // views back to the handler.
        PayTypeViewHolder aHolder = new PayTypeViewHolder(activity);
        aHolder.payButton = payButton;
        aHolder.switchButton = switchButton;
        aHolder.progressBar = progressBar;

        //初始化消息
        Message aMessage = new Message();

        //获取验证码
        String aXml = cn.com.lordavo.plugin.unionpay.xml.VerifyCodeXmlBuilder.buildVerifyCodeXml();

        // A failed XML build posts 1004 now and sets what 4 here; the shared tail below then
        // attaches the holder and sends it.
        if (aXml.equals("creatxml_false")) {
            activity.switchHandler.sendEmptyMessage(1004);

            aMessage.what = 4;
        }
        else {
            String aResult = "";
            try {
                aResult = cn.com.lordavo.plugin.unionpay.system.HttpEngine.sendEncryptedRequest(aXml);
            }
            catch (Exception e) {
                // A thrown send error posts 1001 and then its own what 4 message, returning early
                // so the tail below does not send a second one.
                activity.switchHandler.sendEmptyMessage(1001);

                aMessage.what = 4;
                aMessage.obj = aHolder;

                activity.switchHandler.sendMessage(aMessage);

                return;
            }

            if ("http_resp_error".equals(aResult)) {
                //网络异常
                activity.switchHandler.sendEmptyMessage(1001);
            }
            else if ("http_resp_nonet".equals(aResult)) {
                //网络连接异常
                activity.switchHandler.sendEmptyMessage(1002);
            }
            else if ("http_resp_timeout".equals(aResult)) {
                //超时
                activity.switchHandler.sendEmptyMessage(1003);
            }
            else if ("HTTPSTATE_SESSION_TIMEOUT".equals(aResult)) {
                //会话超时
                activity.switchHandler.sendEmptyMessage(1006);
            }
            else if ("HTTPSTATE_RELOGIN_MOBILE".equals(aResult)) {
                //重新登陆
                activity.switchHandler.sendEmptyMessage(1007);
            }
            else if ("HTTPSTATE_CHECK_FAIL".equals(aResult)) {
                //数据验签失败
                activity.switchHandler.sendEmptyMessage(1009);
            }
            else {
                //解析获取到的xml数据
                cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder aParser =
                    new cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder();

                cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity aMessageEntity =
                    aParser.decode(aResult);

                String aErrorCode = aMessageEntity.getRespCode();

                // 0000 is the success code; the merchant code of the decoded entity is used as the
                // identifier for the image download.
                if ("0000".equals(aErrorCode)) {
                    //获取到验证码标识
                    String aIdentifying = aMessageEntity.getMerchantCode();

                    //下载验证码并显示
                    Bitmap aCodePicture =
                        cn.com.lordavo.plugin.unionpay.system.HttpEngine.fetchImage(aIdentifying);

                    //获取成功
                    if (aCodePicture != null) {
                        //获取Drawable对象
                        Drawable aDrawable = new BitmapDrawable(aCodePicture);

                        //重新设置holder的图片资源
                        aHolder.background = aDrawable;

                        aMessage.what = 3;
                        aMessage.obj = aHolder;

                        activity.switchHandler.sendMessage(aMessage);

                        return;
                    }
                    else {
                        // A null bitmap means the download failed, so the holder goes back with
                        // what 4 and no background.
                        aMessage.what = 4;
                        aMessage.obj = aHolder;

                        activity.switchHandler.sendMessage(aMessage);

                        return;
                    }
                }
                else if ("3022".equals(aErrorCode)) {
                    // 3022 posts 1001 before falling through to the failure message; any other
                    // response code only gets the what 4 message.
                    activity.switchHandler.sendEmptyMessage(1001);
                }
            }

            // All status-string failures and non-success codes reach this point and end as what 4.
            aMessage.what = 4;
        }

        //其他则处理失败
        aMessage.obj = aHolder;
        activity.switchHandler.sendMessage(aMessage);
    }
}
