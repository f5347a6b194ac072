/*
 * Runs on a worker thread to fetch a login captcha. It builds the verify-code request XML, sends
 * it through HttpEngine, decodes the reply for an image URL, downloads that image, and hands the
 * result to the login activity's handler inside a CaptchaViewState. Each path posts one Message
 * whose what field picks the handler case; some paths first post an extra empty message.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.lordavo.plugin.unionpay.decoder.ValidateCodeUrlDecoder;
import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;
import cn.com.lordavo.plugin.unionpay.xml.VerifyCodeXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

/**
 * 获取验证码url任务类<br>
 */
final class CaptchaLoadTask implements Runnable {
	final MerchantLoginActivity activity;
	private final Button captchaButton;
	private final Button refreshButton;
	private final ProgressBar progressBar;

	CaptchaLoadTask(MerchantLoginActivity act, Button captchaButton, Button refreshButton,
			ProgressBar progressBar) {
		this.activity = act;
		this.captchaButton = captchaButton;
		this.refreshButton = refreshButton;
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
		// Carries the buttons and progress bar along with the result, so the handler on the UI
		// thread can swap them without looking them up again.
		CaptchaViewState viewHolderObject = new CaptchaViewState(activity);
		viewHolderObject.primaryButton = captchaButton;
		viewHolderObject.secondaryButton = refreshButton;
		viewHolderObject.progressBar = progressBar;
		Message msg = new Message();
		final String xmlString = VerifyCodeXmlBuilder.buildVerifyCodeXml();
		// The builder reports a failed build with this sentinel, and the common send at the end
		// then posts what 1004 with arg1 4.
		if (xmlString.equals("creatxml_false")) {
			msg.what = 1004;
			msg.arg1 = 4;
		} else {
			String httpResponse = "";
			// 获取验证码请求数据获取
			try {
				httpResponse = HttpEngine.sendEncryptedRequest(xmlString);
			} catch (Exception e2) {
				msg.what = 1001;
				msg.arg1 = 4;
				msg.obj = viewHolderObject;
				// Returns early because this path has already sent msg; the common send below
				// would post the same Message a second time.
				activity.handler.sendMessage(msg);
				return;
			}
			// 网络问题
			if ("http_resp_error".equals(httpResponse)) {
				msg.what = 1001;
				msg.arg1 = 4;
			} else if ("http_resp_nonet".equals(httpResponse)) {
				msg.what = 1002;
				msg.arg1 = 4;

			} else if ("http_resp_timeout".equals(httpResponse)) {
				msg.what = 1003;
				msg.arg1 = 4;
			} else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpResponse)) {
				// 会话超时
				msg.what = 1006;
				msg.arg1 = 4;
			} else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpResponse)) {
				// 重复登陆
				activity.handler
						.sendEmptyMessage(1007);
				// The relogin notice goes out as its own empty 1007 message, and this message,
				// with what 4, restores the refresh button.
				msg.what = 4;

			} else if ("HTTPSTATE_CHECK_FAIL".equals(httpResponse)) {
				// 校验失败
				activity.handler
						.sendEmptyMessage(1009);
				msg.what = 4;

			}
			else {
				// 解析响应数据
				ValidateCodeUrlDecoder codeUrlDecoder = new ValidateCodeUrlDecoder();
				MerchantInfoEntity infoEntity = codeUrlDecoder.decode(httpResponse);
				String respCode = infoEntity.getRespCode();
				// Only 0000 counts as success; the decoded merchant code field then holds the
				// captcha image URL.
				if ("0000".equals(respCode)) {
					String urlString = infoEntity.getMerchantCode();
					// 获取验证码图片
					 Bitmap bitmap = HttpEngine.fetchImage(urlString);
					if (bitmap != null) {
						 viewHolderObject.image =new
						 BitmapDrawable(bitmap);
						msg.what = 3;
					} else {
						msg.what = 4;
					}
				} else if ("3022".equals(respCode)) {
					activity.handler.sendEmptyMessage(1001);

					msg.what = 4;
					msg.arg1 = 4;
				} else {
					msg.what = 4;
					viewHolderObject.message = infoEntity.getRespDesc();

				}
			}

		}
		msg.obj = viewHolderObject;
		activity.handler.sendMessage(msg);
	}
}
