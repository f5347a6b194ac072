/*
 * Sleeps 100 ms, then posts empty message 1000 to UserChangePhoneActivity's handler. If the sleep
 * fails, the error is logged and the message is still sent.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class DelayedMessageTask implements Runnable {
    final UserChangePhoneActivity activity;

    DelayedMessageTask(UserChangePhoneActivity userChangePhoneActivity) {
        this.activity = userChangePhoneActivity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        this.activity.handler.sendEmptyMessage(1000);
    }
}
