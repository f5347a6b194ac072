/*
 * Requests a verification-code image on a background thread and reports the result to
 * PayBankCardActivity's uiHandler. It builds request XML, sends it through HttpEngine, and when
 * the decoded response has code "0000" it fetches a bitmap using the entity's merchant code value.
 * Each path that completes sends one message carrying a CaptchaViewHolder: what=3 with the image
 * on success, or what=4 otherwise. PayBankCardMessageHandler uses that message to switch between
 * the image button and the retry button. Failure strings from HttpEngine also post separate empty
 * messages, 1001 to 1009, before the final what=4.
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

final class CaptchaImageTask implements Runnable {

	final PayBankCardActivity activity;

	private final Button firstButton;

	private final Button secondButton;

	private final ProgressBar progressBar;

	CaptchaImageTask(PayBankCardActivity activity, Button button1, Button button2, ProgressBar progressBar) {
		this.activity = activity;
		this.firstButton = button1;
		this.secondButton = button2;
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
		// The views are bundled into the holder so the handler can update them on the UI thread
		// from message.obj, and this task never touches a view itself.
		CaptchaViewHolder vh = new CaptchaViewHolder(activity);

		vh.firstButton = firstButton;
		vh.secondButton = secondButton;
		vh.progressBar = progressBar;

		// 封装信息
		Message msg = new Message();

		String result = "";
		String requestXml = VerifyCodeXmlBuilder.buildVerifyCodeXml();

		// "creatxml_false" is the builder's failure result. It is reported as 1004, and the code
		// then falls through to the shared what=4 send at the end.
		if (requestXml.equals("creatxml_false")) {
			activity.uiHandler.sendEmptyMessage(1004);
			// 获取数据失败
			msg.what = 4;
		} else {
			// After an exception the task sends its own what=4 message and returns, so the shared
			// send at the end is never reached a second time.
			try {
				result = HttpEngine.sendRequest(requestXml);
			} catch (Exception e) {
				activity.uiHandler.sendEmptyMessage(1001);
				// 获取数据失败
				msg.what = 4;
				msg.obj = vh;
				activity.uiHandler.sendMessage(msg);
				return;
			}

			// Each failure string posts its own code and then still ends in what=4, so the retry
			// button appears along with the warning.
			if ("http_resp_error".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1001);
			} else if ("http_resp_nonet".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1002);
			} else if ("http_resp_timeout".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1003);
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1006);
			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1007);
			} else if ("HTTPSTATE_CHECK_FAIL".equals(result)) {
				activity.uiHandler.sendEmptyMessage(1009);
			} else {
				ValidateCodeUrlDecoder decoder = new ValidateCodeUrlDecoder();
				MerchantInfoEntity urldata = decoder.decode(result);
				String respCode = urldata.getRespCode();
				if ("0000".equals(respCode)) {
					Bitmap bitmap = HttpEngine
							.fetchImage(urldata.getMerchantCode());
					// A null bitmap, even after a "0000" response, still produces what=4 so the
					// user can try again.
					if (bitmap != null) {
						vh.image = new BitmapDrawable(bitmap);
						// 获取数据成功
						msg.what = 3;
						msg.obj = vh;
						activity.uiHandler.sendMessage(msg);
						return;
					}
					// 获取数据失败
					msg.what = 4;
					msg.obj = vh;
					activity.uiHandler.sendMessage(msg);
					return;
				} else {
					// A 3022 code also posts 1001 before the final what=4.
					if ("3022".equals(respCode)) {
						activity.uiHandler.sendEmptyMessage(1001);
					}
				}
			}
			// 获取数据失败
			msg.what = 4;
		}
		// This is the shared exit for every path above that set what=4 without sending.
		msg.obj = vh;

		activity.uiHandler.sendMessage(msg);
	}
}
