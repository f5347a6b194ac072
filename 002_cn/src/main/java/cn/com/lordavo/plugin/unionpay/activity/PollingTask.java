/*
 * Loops while the activity's alive flag is true. Whenever the app is in the background and resumed
 * is set, it posts message 100, then calls clearResumed.
 */
package cn.com.lordavo.plugin.unionpay.activity;

final class PollingTask implements Runnable {
    final UserChangePhoneActivity activity;

    PollingTask(UserChangePhoneActivity userChangePhoneActivity) {
        this.activity = userChangePhoneActivity;
    }

    @Override
    public final void run() {
        while (this.activity.alive) {
            if (this.activity.isAppInBackground() && this.activity.resumed) {
                this.activity.handler.sendEmptyMessage(100);
                UserChangePhoneActivity.clearResumed(this.activity);
            }
        }
    }
}
