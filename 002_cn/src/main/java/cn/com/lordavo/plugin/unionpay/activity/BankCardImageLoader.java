/*
 * Runs off the UI thread to fetch an image for the quick-pay screen. It builds a verify-code
 * request, sends it through HttpEngine and decodes the reply; only when the reply code is 0000
 * does it download a bitmap by the returned merchant code. Results go back to
 * QuickPayInfoActivity's handler as a CardImageHolder that carries the two buttons, the progress
 * bar and, on success, the drawable. Message what 3 carries an image. Every other path ends with
 * what 4, in some cases after an empty message with an error code from 1001 to 1009.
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

final class BankCardImageLoader implements Runnable {
	private final Button button;
	private final Button secondButton;
	private final ProgressBar progressBar;

	BankCardImageLoader(QuickPayInfoActivity qpia, Button b, Button sb, ProgressBar pb)
	{
		super();
		this.activity = qpia;
		this.button = b;
		this.secondButton = sb;
		this.progressBar = pb;
	}

	public void run() {
		// A fresh holder is built for each run and sent as msg.obj on every path, so the handler
		// receives the widgets even when no image arrived.
		CardImageHolder h = new CardImageHolder(this.activity);
		h.button = button;
		h.secondButton = secondButton;
		h.progressBar = progressBar;

		// One Message is filled by whichever branch runs. Paths that return early send it
		// themselves; the rest fall through to the single send at the end.
		Message msg = new Message();

		String verifyCodeXml = VerifyCodeXmlBuilder.buildVerifyCodeXml();

		// "creatxml_false" is the builder's failure result. The request is not sent, 1004 is
		// posted, and the holder still goes out with what 4 at the end.
		if (verifyCodeXml.equals("creatxml_false")) {
			this.activity.handler
					.sendEmptyMessage(1004);
			msg.what = 4;
		} else {
			String httpReturnValue = "";

			try {
				httpReturnValue = HttpEngine.sendEncryptedRequest(verifyCodeXml); // 发送 XML 报文
			} catch (Exception e) {

				// This branch must send and return on its own, or the code after the try would go
				// on to test the empty default reply.
				this.activity.handler
						.sendEmptyMessage(1001);
				msg.what = 4;
				msg.obj = h;
				this.activity.handler.sendMessage(msg);
				return;
			}

			// HttpEngine reports transport and session problems as these strings rather than as
			// exceptions. Each string posts its own empty error message, and execution then drops
			// through to what 4.
			if ("http_resp_error".equals(httpReturnValue)) {
				this.activity.handler
						.sendEmptyMessage(1001);
			} else if ("http_resp_nonet".equals(httpReturnValue)) {
				this.activity.handler
						.sendEmptyMessage(1002);
			} else if ("http_resp_timeout".equals(httpReturnValue)) {
				this.activity.handler
						.sendEmptyMessage(1003);
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpReturnValue)) {
				this.activity.handler
						.sendEmptyMessage(1006);
			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpReturnValue)) {
				this.activity.handler
						.sendEmptyMessage(1007);
			} else if ("HTTPSTATE_CHECK_FAIL".equals(httpReturnValue)) {
				this.activity.handler
						.sendEmptyMessage(1009);
			} else {
				ValidateCodeUrlDecoder vcud = new ValidateCodeUrlDecoder();
				MerchantInfoEntity me;
				me = vcud.decode(httpReturnValue);
				String respCode = me.getRespCode();
				// Only 0000 leads to the image download. A null bitmap still sends the holder with
				// what 4 and no image.
				if ("0000".equals(respCode)) {
					Bitmap b = HttpEngine.GetPortraitImage(me.getMerchantCode());
					if (null != b) {
						Drawable image = new BitmapDrawable(b);
						h.image = image;
						msg.what = 3;
						msg.obj = h;
						this.activity.handler.sendMessage(msg);
						return;
					}

					msg.what = 4;
					msg.obj = h;
					this.activity.handler.sendMessage(msg);
					return;
				} else if ("3022".equals(respCode)) {
					this.activity.handler
							.sendEmptyMessage(1001);
				}
			}

			// Reached by every path in the else branch that does not return: the status strings,
			// 3022 and any other reply code.
			msg.what = 4;
		}
		msg.obj = h;
		this.activity.handler.sendMessage(msg);
	}

	final QuickPayInfoActivity activity;
}
