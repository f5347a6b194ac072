/*
 * On an editor action, hides the system soft keyboard for the password field and opens the
 * activity's secure keyboard on it, with pwResult receiving the entered value.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener2 implements TextView.OnEditorActionListener {
    final UserIdLoginActivity activity;

    LoginEditorActionListener2(UserIdLoginActivity userIdLoginActivity) {
        this.activity = userIdLoginActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.pwEditText.getWindowToken(), 0);
        this.activity.secureKeyboard.show(this.activity.pwEditText, false, 12, false, 259, this.activity.pwResult, "");
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
