/*
 * Sleeps 100 ms on a background thread, then posts empty message 1000 to the reset-password
 * activity's handler. If the sleep is interrupted, the message is still sent, just sooner.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

/**
 * 重置密码-延迟100毫秒后隐藏键盘的线程.<br/>
 */
final class DelayedHideKeyboardTask2 implements Runnable {

    final UserResetPwdAnswerActivity activity;

    DelayedHideKeyboardTask2(UserResetPwdAnswerActivity ctx) {
        this.activity = ctx;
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
