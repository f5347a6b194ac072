/*
 * Carrier for the captcha views and the loaded image that ImageLoadTask sends as Message.obj;
 * drawable stays null unless the image was fetched.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

final class ViewHolder {
	public Button button;
	public Button button2;
	public ProgressBar progressBar;
	public Drawable drawable;
	final UserIdLoginActivity activity;

	ViewHolder(UserIdLoginActivity activity) {
		this.activity = activity;
	}
}
