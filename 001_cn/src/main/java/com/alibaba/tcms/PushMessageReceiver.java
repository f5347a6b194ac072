/*
 * Handles the two notification broadcasts. A click records a monitoring counter and brings the
 * app's launcher activity to the front, while a removal is only logged. onReceive reads the
 * PushMessage from the "extra_message" extra and passes it to the matching handler method.
 */
package com.alibaba.tcms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.tcms.notice.PushMessage;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.SysUtil;

/**
 * @Desc receiver of notification
 *
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent msgIntent) {
        // Any Throwable from the handlers is logged here, so a bad extra or a failed activity
        // start never propagates out of the receiver.
        try {
            // The null and empty checks come first because switching on a null string would throw.
            if (msgIntent == null
                || TextUtils.isEmpty(msgIntent.getAction())) {
                return;
            }

            switch (msgIntent.getAction()) {
                case "com.alibaba.xpush.notification_click":
                    AppMonitorWrapper.counterCommit("XPush", "NotificationClick", 1.0);
                    PushMessage clickMsg = msgIntent
                        .getParcelableExtra("extra_message");
                    this.handleNotificationClicked(context, clickMsg);
                    break;
                case "com.alibaba.xpush.notification_remove":
                    PushMessage msg = msgIntent
                            .getParcelableExtra("extra_message");
                    this.handleNotificationRemoved(context, msg);
                    break;
            }
        } catch (Throwable e) {
            Log.e("PushMessageReceiver", "onReceive failed", e);
        }

    }

    /**
     * 处理通知点击, 启动应用入口Actvity.
     * @param context
     * @param message
     */
    public void handleNotificationClicked(Context context, PushMessage message) {
        Context ctx = context.getApplicationContext();
        // The launcher intent is resolved against the application's own package name.
        Intent intent = SysUtil.getLauncherIntent(ctx, ctx.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity
        // context such as the one handed to this receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 处理通知消息被移除的事件
     * @param context
     * @param message
     */
    public void handleNotificationRemoved(Context context, PushMessage message) {
        PushLog.d("PushMessageReceiver", "onNotificationRemoved:" + message);
    }

}
