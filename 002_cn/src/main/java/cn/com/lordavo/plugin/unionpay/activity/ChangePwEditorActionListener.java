/*
 * On an editor action, hides the system soft keyboard for all three password fields. It then opens
 * the activity's secure keyboard on the original-password field, which writes its result into
 * originalPwResult.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class ChangePwEditorActionListener implements TextView.OnEditorActionListener {
    final UserChangePwActivity activity;

    ChangePwEditorActionListener(UserChangePwActivity userChangePwActivity) {
        this.activity = userChangePwActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.activity.originalPwEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.activity.newPwEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.activity.resetPwEditText.getWindowToken(), 0);
        this.activity.secureKeyboard.show(this.activity.originalPwEditText, false, 12, false, 259, this.activity.originalPwResult, "");
        // Returning false leaves the action unconsumed, so the TextView's default editor-action
        // handling still runs.
        return false;
    }
}
