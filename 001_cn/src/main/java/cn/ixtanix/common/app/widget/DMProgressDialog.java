package cn.ixtanix.common.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import cn.ixtanix.R;

/**
 * The loading dialog: a spinner in the middle of the screen over an undimmed background.
 */
public class DMProgressDialog extends Dialog {

    public DMProgressDialog(Context context) {
        super(context, R.style.myDialogTheme);
    }

    /**
     * Sets the dialog's content and window up; returns this dialog.
     */
    public DMProgressDialog createDialog() {
        setContentView(R.layout.customprogressdialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        return this;
    }
}
