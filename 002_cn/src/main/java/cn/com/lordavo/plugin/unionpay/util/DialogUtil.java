package cn.com.lordavo.plugin.unionpay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The plugin's message dialogs and the clearing of its password buffers. A message is a string
 * resource id, a string resource's name, or the text itself.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    private static void show(CharSequence message, Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(ResourceUtil.getStringId("system_confirm_text", context), null)
                .create().show();
    }

    private static CharSequence text(String message, Context context) {
        int id = message == null ? 0 : ResourceUtil.getStringId(message, context);
        return id != 0 ? context.getText(id) : message;
    }

    public static void showMessage(int messageId, Context context) {
        show(context.getText(messageId), context);
    }

    public static void showMessage(String message, Context context) {
        show(text(message, context), context);
    }

    public static void showWarning(int messageId, Context context) {
        showMessage(messageId, context);
    }

    public static void showWarning(String message, Context context) {
        showMessage(message, context);
    }

    public static void showAlert(String message, Context context) {
        showMessage(message, context);
    }

    public static void showErrorMessage(String message, Context context) {
        showMessage(message, context);
    }

    public static void showHint(String message, Context context) {
        showMessage(message, context);
    }

    public static void showNotice(String message, Context context) {
        showMessage(message, context);
    }

    public static void showText(String message, Context context) {
        showMessage(message, context);
    }

    public static void showTextMessage(String message, Context context) {
        showMessage(message, context);
    }

    public static void showTextByName(String name, Context context) {
        showMessage(name, context);
    }

    public static void showMessageByKey(String name, Context context) {
        showMessage(name, context);
    }

    public static void showResMessage(String name, Context context) {
        showMessage(name, context);
    }

    public static void showResourceMessage(String name, Context context) {
        showMessage(name, context);
    }

    /** Blanks every entry, so no typed password stays in memory. */
    public static void clearArray(String[] values) {
        if (values != null) {
            java.util.Arrays.fill(values, "");
        }
    }

    public static void clearKeys(String[] keys) {
        clearArray(keys);
    }

    public static void clearPassword(String[] password) {
        clearArray(password);
    }

    public static void showSoftInput(EditText edit) {
        edit.requestFocus();
        InputMethodManager input = (InputMethodManager) edit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setupCardNumberInput(EditText edit) {
        showSoftInput(edit);
    }
}
