/*
 * Editor-action handler for the password reset screen that swaps the system soft keyboard for the
 * app's own keyboard on the password field.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class ResetPwEditorActionListener implements TextView.OnEditorActionListener {
	final UserResetPwInfoActivity activity;

	ResetPwEditorActionListener(UserResetPwInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
		// The root layout is shifted up 50 pixels only while scrollPending is false, and
		// markScrollPending runs after this check.
		if (!activity.scrollPending) {
			activity.rootLayout.scrollBy(0, 50);
		}
		activity.markScrollPending();
		activity.keyboard.show(activity.passwordEdit, false, 12, true, 259, activity.passwordInput, "");
		// Returning false leaves the action unconsumed, so the framework still applies its default
		// handling.
		return false;
	}
}
