/*
 * Plain holder that CaptchaLoadTask fills on a worker thread and that MerchantLoginHandler cases 3
 * and 4 read to update the captcha widgets.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 验证码界面组件及加载结果<br>
 */
final class CaptchaViewState {
	public Drawable image;
	public Button primaryButton;
	public Button secondaryButton;
	public ProgressBar progressBar;
	public String message;

	final MerchantLoginActivity activity;
	
	CaptchaViewState(MerchantLoginActivity act) {
		this.activity = act;
	}
}
