/*
 * Waits 100 ms, then posts message 1000 to UserChangePwActivity's handler. ChangePwHandler handles
 * 1000 by hiding soft input and dismissing the secure keyboard.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class ChangePwDelayTask implements Runnable {
    final UserChangePwActivity activity;

    ChangePwDelayTask(UserChangePwActivity userChangePwActivity) {
        this.activity = userChangePwActivity;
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
