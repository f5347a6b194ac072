/*
 * Runs off the UI thread, sleeps 100 ms, then posts 1000, which RegisterMessageHandler handles by
 * hiding the keyboards. An interrupted sleep still posts.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

/**
 * 用户注册-延迟100毫秒后隐藏键盘的线程.<br/>
 */
final class DelayedHideKeyboardRegTask implements Runnable {

    final UserResiterActivity activity;
    DelayedHideKeyboardRegTask(UserResiterActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        activity.handler.sendEmptyMessage(1000);
    }
}
