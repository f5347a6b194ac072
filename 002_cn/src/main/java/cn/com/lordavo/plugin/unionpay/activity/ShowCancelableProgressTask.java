/*
 * Shows the activity's shared progressDialog so the back key can cancel it, creating the dialog
 * with the please-wait text on first use; a dialog created here does not cancel on an outside
 * touch.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.ProgressDialog;

import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class ShowCancelableProgressTask implements Runnable {

    ShowCancelableProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage(this.activity.getResources().getString(ResourceUtil.getStringId("warn_plase_wait", this.activity)));
            this.activity.progressDialog.setCancelable(true);
            this.activity.progressDialog.setCanceledOnTouchOutside(false);
        } else {
            // An existing dialog may have been made non-cancelable by
            // ShowNonCancelableProgressTask, so the flag is set again.
            this.activity.progressDialog.setCancelable(true);
        }
        activity.progressDialog.show();
    }

    final BaseActivity activity;
}
