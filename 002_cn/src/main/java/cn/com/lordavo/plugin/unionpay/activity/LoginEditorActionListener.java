/*
 * Editor action hook for the login screen that hides the system keyboard and opens the app's own
 * password keyboard on the password field.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener{
	final MerchantLoginActivity activity;
	LoginEditorActionListener(MerchantLoginActivity act) {
		this.activity = act;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 隐藏系统键盘，弹出密码键盘
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
			activity.passwordKeyboard.show(activity.passwordEdit, false, 12, false, 
					259, activity.randomKeys,"");
			// Returning false tells the TextView the action was not consumed, so its default
			// handling still runs.
			return false;
	}
}
