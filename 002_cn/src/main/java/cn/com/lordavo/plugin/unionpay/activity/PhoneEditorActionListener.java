/*
 * On an editor action, hides the system soft keyboard for passwordEdit. Only when the password
 * layout is visible does it open the activity's secure keyboard on that field, with passwordBuffer
 * holding the result.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    final UserChangePhoneActivity activity;

    PhoneEditorActionListener(UserChangePhoneActivity userChangePhoneActivity) {
        this.activity = userChangePhoneActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.passwordEdit.getWindowToken(), 0);
        // When the layout is not visible, nothing more happens and the action still returns false,
        // unconsumed.
        if (this.activity.passwordLayout.getVisibility() == View.VISIBLE) {
            this.activity.keyboard.show(this.activity.passwordEdit, false, 12, false, 259, this.activity.passwordBuffer, "");
        }
        return false;
    }
}
