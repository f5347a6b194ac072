/*
 * Loops on its own thread while activity.alive is true, posting 120 (clear all inputs) when the
 * activity is outside the top and resumed. clearResumed() limits this to once per resume.
 */
package cn.com.lordavo.plugin.unionpay.activity;

/**
 * 用户注册-监听页面状态并清空输入的线程.<br/>
 */
final class InputWatchTask implements Runnable {

    final UserResiterActivity activity;
    InputWatchTask(UserResiterActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void run() {
        while (this.activity.alive) {
            if (this.activity.isTopActivityOutside() && this.activity.resumed != false) {
                    this.activity.handler.sendEmptyMessage(120);
                    this.activity.clearResumed();
                }
        }
    }
}
