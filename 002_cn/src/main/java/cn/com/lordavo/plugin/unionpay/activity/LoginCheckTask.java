/*
 * Runs plugin initialization off the UI thread with the launch order's bank card number and maps
 * the result to a LoadingActivityHandler code. 0000 posts 18; HTTP error, no network and timeout
 * post 1001, 1002 and 1003; anything else posts 1001.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.PluginInitEngine;

final class LoginCheckTask implements Runnable {

    LoginCheckTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The login code field flag is reset before each init attempt.
            Configure.isLoginValiteCodeShow = false;
            String result = PluginInitEngine.initialize(this.activity, this.activity.launchOrderEntity.getBankCardNo());
            if ("0000".equals(result)) {
                // Keep the loading screen up for at least one second after start.
                if (System.currentTimeMillis() - this.activity.startTime < 1000L) {
                    // Sleeps for the remainder of the second: if the task started 400 ms ago, it
                    // sleeps 1000 - 400 = 600 ms before posting 18.
                    Thread.sleep(1000L - System.currentTimeMillis() + this.activity.startTime);
                }
                this.activity.handler.sendEmptyMessage(18);
            } else if ("http_resp_error".equals(result)) {
                this.activity.handler.sendEmptyMessage(1001);
            } else if ("http_resp_nonet".equals(result)) {
                this.activity.handler.sendEmptyMessage(1002);
            } else if ("http_resp_timeout".equals(result)) {
                this.activity.handler.sendEmptyMessage(1003);
            } else {
                // An unrecognised result is reported like an HTTP error.
                this.activity.handler.sendEmptyMessage(1001);
            }
        } catch (Exception e) {
            // On any exception, including an interrupted sleep, 1001 is posted and a log line is
            // written.
            this.activity.handler.sendEmptyMessage(1001);
            Log.e("error", e.getMessage());
        }
    }

    final LoadingActivity activity;
}
