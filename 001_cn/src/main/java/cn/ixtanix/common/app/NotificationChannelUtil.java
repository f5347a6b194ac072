/*
 * Creates or fetches notification channels on Android O and later through the system
 * NotificationManager of the Application stored in Globals, returning null on older versions. The
 * default-channel method just applies this with a fixed ID.
 */
package cn.ixtanix.common.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import cn.ixtanix.common.Globals;

/**
 * @desc: 通知渠道工具类
 */

public class NotificationChannelUtil {
    public static final String DEFAULT_CHANNEL_ID = "default_channel";

    /**
     * Private, so the class only offers static helpers.
     */
    private NotificationChannelUtil() {
    }

    /**
     * 注册渠道
     *
     * @param channelID 渠道ID
     * @return 渠道
     */
    public static NotificationChannel registerChannel(String channelID) {
        // Needs Globals.setApplication to have run first, or getApplication returns null and this
        // call throws.
        NotificationManager notifyManager = (NotificationManager) Globals.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;

        // Below Android O channels do not exist, so the method returns null there and callers must
        // accept that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notifyManager != null) {
            channel = notifyManager.getNotificationChannel(channelID);


            // Only a missing channel is built, so a repeat call returns the existing one and keeps
            // any user changes to its settings.
            if (channel == null) {
                channel = new NotificationChannel(channelID,
                        "应用通知", NotificationManager.IMPORTANCE_HIGH);
                //通知灯颜色
                channel.setLightColor(Color.GREEN);
                //锁屏显示
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                // The channel has high importance, a green light and private lock-screen
                // visibility.
                notifyManager.createNotificationChannel(channel);

            }
        }
        return channel;
    }

    /**
     * 注册默认渠道
     *
     * @return 渠道
     */
    public static NotificationChannel registerDefaultChannel() {
        // Every call shares the one default ID, so all callers get the same channel.
        return registerChannel(DEFAULT_CHANNEL_ID);
    }


}
