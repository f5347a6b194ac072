/*
 * Waits 2 s on its own thread, then posts 130, which RegisterMessageHandler handles as the
 * post-registration login step. An interrupt skips the post entirely.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

/**
 * 用户注册-注册成功后延迟2秒进入登录处理.<br/>
 */
final class DelayedLoginTask implements Runnable {

    final RegisterMessageHandler handler;
    DelayedLoginTask(RegisterMessageHandler handler) {
        this.handler = handler;
    }
    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
            this.handler.activity.handler.sendEmptyMessage(130);
        } catch (InterruptedException e) {
                Log.e("error", e.getMessage());
        }
    }
}
