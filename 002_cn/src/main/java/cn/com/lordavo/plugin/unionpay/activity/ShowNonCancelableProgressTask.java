/*
 * Shows the activity's shared progressDialog so the back key cannot cancel it, creating the dialog
 * with the please-wait text on first use; a dialog created here also ignores outside touches.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.app.ProgressDialog;

import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class ShowNonCancelableProgressTask implements Runnable {

    ShowNonCancelableProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage(this.activity.getResources().getString(ResourceUtil.getStringId("warn_plase_wait", this.activity)));
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setCanceledOnTouchOutside(false);
        } else {
            // A reused dialog may still be cancelable from ShowCancelableProgressTask, so the flag
            // is cleared before showing.
            this.activity.progressDialog.setCancelable(false);
        }
        activity.progressDialog.show();
    }

    final BaseActivity activity;
}
