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
        inputMethodManager.hideSoftInputFromWindow(this.activity.oldPasswordEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.activity.newPasswordEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(this.activity.confirmPasswordEdit.getWindowToken(), 0);
        this.activity.keyboard.showKeyboard(this.activity.oldPasswordEdit, false, 12, false, 259, this.activity.oldPasswordBuffer, "");
        return false;
    }
}
