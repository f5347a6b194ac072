/*
 * On an editor action from the registration password field, hides the system soft keyboard for
 * both password fields, then opens the activity's own keyboard on passwordEdit, writing into
 * passwordInput.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 用户注册-监听密码框"提交"按钮，关闭键盘的类.<br/>
 */
final class EditorActionSubmitListener implements TextView.OnEditorActionListener {

    final UserResiterActivity activity;

    EditorActionSubmitListener(UserResiterActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(),
                0);
        inputMethodManager.hideSoftInputFromWindow(activity.confirmPasswordEdit.getWindowToken(),
                0);
        activity.keyboard.show(activity.passwordEdit, false,
                12, true, 259, activity.passwordInput, "");
        // Returning false leaves the action unconsumed, so the field's default action handling
        // still runs.
        return false;
    }
}
