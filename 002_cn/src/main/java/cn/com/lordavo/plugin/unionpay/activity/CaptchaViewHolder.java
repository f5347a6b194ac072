/*
 * Carries data in message.obj from CaptchaImageTask to PayBankCardMessageHandler: the image
 * button, the retry button, the progress bar and the loaded image. The image is left null when
 * loading failed.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

final class CaptchaViewHolder {
	final PayBankCardActivity activity;

	public Button firstButton;

	public Button secondButton;

	public ProgressBar progressBar;

	public Drawable image;

	CaptchaViewHolder(PayBankCardActivity activity) {
		this.activity = activity;
	}
}
