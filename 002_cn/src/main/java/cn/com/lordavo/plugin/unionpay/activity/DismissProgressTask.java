/*
 * Dismisses the activity's shared progressDialog only when it exists and is showing, so running it
 * with no dialog, or twice, does nothing.
 */
package cn.com.lordavo.plugin.unionpay.activity;

final class DismissProgressTask implements Runnable {

    DismissProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }


    final BaseActivity activity;
}
