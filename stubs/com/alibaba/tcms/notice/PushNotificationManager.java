// Stand-in for the IM push SDK's notification manager (com.alibaba.tcms.notice, outside code):
// a push to show goes to XPushMessageHandleService, which builds the notification; it counts
// what is shown until cleared.
package com.alibaba.tcms.notice;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.alibaba.tcms.XPushNotifyMessage;
import com.alibaba.tcms.service.XPushMessageHandleService;

public class PushNotificationManager {
    private static PushNotificationManager instance;
    private final Context context;
    private int unreadCount;

    private PushNotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context);
        }
        return instance;
    }

    public void showNotification(PushMessage message) {
        unreadCount++;
        XPushNotifyMessage notify = new XPushNotifyMessage().setPackageName(context.getPackageName())
                .setNotifyId(unreadCount).setTitle(message.title).setContent(message.content)
                .setSmallIconId(context.getApplicationInfo().icon);
        notify.pushMessage = message;
        notify.badgerCount = unreadCount;
        context.startService(new Intent(context, XPushMessageHandleService.class)
                .putExtra(XPushMessageHandleService.TYPE, XPushMessageHandleService.NOTIFICATION_NOTIFY)
                .putExtra(XPushMessageHandleService.EXTRA_NOTIFICATION_MSG, notify));
    }

    public void showBadger(Notification notification, int count) {
        unreadCount = count;
    }

    public void clearUnreadCount() {
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
