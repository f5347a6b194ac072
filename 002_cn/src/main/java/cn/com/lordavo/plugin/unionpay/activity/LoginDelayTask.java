/*
 * Waits 100 ms and posts empty message 1000 to UserIdLoginActivity's handler, which LoginHandler
 * uses to hide soft input on the login fields. A failed sleep is only logged.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class LoginDelayTask implements Runnable {
    final UserIdLoginActivity activity;

    LoginDelayTask(UserIdLoginActivity userIdLoginActivity) {
        this.activity = userIdLoginActivity;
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
