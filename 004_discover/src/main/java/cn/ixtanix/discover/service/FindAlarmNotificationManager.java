/*
 * Posts and cancels the seckill reminder notification through one shared instance that is created
 * on first use. The first getInstance call fixes the context and builds a
 * NotificationCompat.Builder with defaults, icons and auto-cancel. Each notify2Alarm call updates
 * that same builder's time and texts, attaches two broadcasts that AlarmService's receiver
 * understands, and posts under id 1, which replaces any earlier reminder.
 */
package cn.ixtanix.discover.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.ixtanix.discover.R;
import cn.ixtanix.discover.model.DiscoveryItem;

public class FindAlarmNotificationManager {

    private static FindAlarmNotificationManager sNotifyManager;
    private Context mContext;
    private NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    private FindAlarmNotificationManager() {

    }

    private FindAlarmNotificationManager(Context context) {
        mContext = context;
        initNotification();
    }

    /**
     * Contexts passed after the first call are ignored, because the instance keeps the context it
     * was first created with.
     */
    public static FindAlarmNotificationManager getInstance(Context mContext) {
        if (sNotifyManager == null) {
            sNotifyManager = new FindAlarmNotificationManager(mContext);
        }
        return sNotifyManager;
    }

    private void initNotification() {
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setSmallIcon(R.drawable.ic_alpha_logo);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
        mBuilder.setAutoCancel(true);
    }

    public void cancel(int id) {
        mManager.cancel(id);
    }

    /**
     * 闹钟通知
     * @param toastStr
     * @param contentTitle
     * @param contentText
     * @param seckillItem
     */
    public void notify2Alarm(Context context, String toastStr, String contentTitle, String contentText, DiscoveryItem.SeckillItem seckillItem) {
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(toastStr);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(contentText);
        // One Intent serves both PendingIntents: getBroadcast captures the Intent's contents at
        // the moment of the call, so the extras changed afterwards affect only the second one.
        Intent deleteIntent = new Intent("damai.notification");
        deleteIntent.putExtra("action", "countimer.delete.action");
        PendingIntent deleteP = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setDeleteIntent(deleteP);
        deleteIntent.putExtra("action", "countimer.open.action");
        deleteIntent.putExtra(DiscoveryItem.SeckillItem.class.getName(), seckillItem);
        // Request code 1, against 0 above, keeps the two PendingIntents apart; Intents that differ
        // only in extras count as equal, so FLAG_UPDATE_CURRENT would otherwise overwrite the
        // delete extras.
        PendingIntent openPIntent = PendingIntent.getBroadcast(context, 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(openPIntent);
        mManager.notify(1, mBuilder.build());
    }
}
