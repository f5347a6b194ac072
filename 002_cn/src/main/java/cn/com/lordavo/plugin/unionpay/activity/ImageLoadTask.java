/*
 * Fetches a captcha image for the user-ID login screen and reports the outcome through the
 * activity's handler. It builds a verify-code request XML, sends it with HttpEngine, decodes the
 * reply with ValidateCodeUrlDecoder and, on success, downloads the image named by the entity's
 * merchant-code field. Up to two messages go out: an optional error code between 1001 and 1009 for
 * a dialog, and a final message that carries the ViewHolder. That final message has what 3 when a
 * drawable was loaded and 4 otherwise.
 */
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

final class ImageLoadTask implements Runnable {
	final UserIdLoginActivity activity;
	private final Button button;
	private final Button button2;
	private final ProgressBar progressBar;

	ImageLoadTask(UserIdLoginActivity activity, Button button, Button button2, ProgressBar progressBar) {
		this.activity = activity;
		this.button = button;
		this.button2 = button2;
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
        // The holder carries the three views so the handler knows which ones to update, and it is
        // the obj of the final message on every path.
        ViewHolder holder = new ViewHolder(activity);
        holder.button = button;
        holder.button2 = button2;
        holder.progressBar = progressBar;
        Message message = new Message();

        // A builder failure is signalled by the string "creatxml_false", not by an exception, and
        // it leaves the captcha in state 4.
        String xml = VerifyCodeXmlBuilder.buildVerifyCodeXml();

        if (xml.equals("creatxml_false")) {
                activity.handler.sendEmptyMessage(1004);
                message.what = 4;
        } else {
                String responseString = "";

                // This path has to send the state-4 message itself because it returns before the
                // common send at the end.
                try {
                        responseString = HttpEngine.sendEncryptedRequest(xml);
                } catch (Exception exception) {
                        activity.handler.sendEmptyMessage(1001);
                        message.what = 4;
                        message.obj = holder;
                        activity.handler.sendMessage(message);
                        return;
                }

                // HttpEngine reports transport and session problems as sentinel strings. Each one
                // maps to its own error code for the handler and leaves the captcha in state 4.
                if ("http_resp_error".equals(responseString)) {
                        activity.handler.sendEmptyMessage(1001);
                        message.what = 4;
                } else if ("http_resp_nonet".equals(responseString)) {
                        activity.handler.sendEmptyMessage(1002);
                        message.what = 4;
                } else if ("http_resp_timeout".equals(responseString)) {
                        activity.handler.sendEmptyMessage(1003);
                        message.what = 4;
                } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(responseString)) {
                        activity.handler.sendEmptyMessage(1006);
                        message.what = 4;
                } else if ("HTTPSTATE_RELOGIN_MOBILE".equals(responseString)) {
                        // On the relogin and check-fail paths the error code is sent and the
                        // captcha state is set to failed (4).
                        activity.handler.sendEmptyMessage(1007);
                        message.what = 4;
                } else if ("HTTPSTATE_CHECK_FAIL".equals(responseString)) {
                        activity.handler.sendEmptyMessage(1009);
                        message.what = 4;
                } else {
                        MerchantInfoEntity entity = new ValidateCodeUrlDecoder().decode(responseString);
                        String responseCode = entity.getRespCode();

                        // Only response code "0000" counts as success, and a null bitmap from
                        // fetchImage still ends in state 4. Code "3022" also posts 1001; other
                        // codes post no error message.
                        if ("0000".equals(responseCode)) {
                                Bitmap captchaBitmap = HttpEngine.fetchImage(entity.getMerchantCode());
                                if (captchaBitmap != null) {
                                        holder.drawable = new BitmapDrawable(captchaBitmap);
                                        message.what = 3;
                                } else {
                                        message.what = 4;
                                }
                        } else {
                                if ("3022".equals(responseCode)) {
                                        activity.handler.sendEmptyMessage(1001);
                                }
                                message.what = 4;
                        }
                }
        }

        // Common end for every path except the exception one. The holder travels as obj, together
        // with state 3 or 4.
        message.obj = holder;
        activity.handler.sendMessage(message);
	}
}
