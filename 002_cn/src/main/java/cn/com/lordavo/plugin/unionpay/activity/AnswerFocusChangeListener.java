/*
 * Focus listener for the answer screen's username field. When focus leaves the field, a trimmed
 * username that StringUtil2 accepts as a mobile number is copied into the phone field.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.View;

import cn.com.lordavo.plugin.unionpay.util.StringUtil2;

final class AnswerFocusChangeListener implements View.OnFocusChangeListener {
	final UserResetPwdAnswerActivity activity;

	AnswerFocusChangeListener(UserResetPwdAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; only losing it triggers the copy, so the phone field is
        // filled once the user moves on.
        if (hasFocus) {
                return;
        }

        String username = activity.usernameEdit.getText().toString().trim();
        if (StringUtil2.isMobileNumber(username)) {
                activity.phoneEdit.setText(username);
        }
	}
}
