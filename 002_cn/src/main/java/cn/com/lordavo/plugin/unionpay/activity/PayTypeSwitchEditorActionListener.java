/*
 * On any editor action, hides the system soft keyboard for passwordEdit and shows the activity's
 * own keyboard over that field. It passes passwordBuffer, whose first element
 * PayTypeSwitchMessageHandler reads after a successful login. It returns false, so the action is
 * not reported as consumed.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PayTypeSwitchEditorActionListener implements TextView.OnEditorActionListener {
	final PayTypeSwitchActivity activity;

	PayTypeSwitchEditorActionListener(PayTypeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int actionId,
			KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(
			Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(),
				0);
		activity.keyboard.show(activity.passwordEdit, false,
				12, false,
				259, activity.passwordBuffer, "");
		return false;
	}

}
