/*
 * Schedules one-shot wake-up alarms through AlarmManager that deliver a seckill item either to
 * AlarmService or as a broadcast, and cancels the service alarm. Cancelling works by rebuilding a
 * PendingIntent that matches the one used when scheduling.
 */
package cn.ixtanix.discover.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.discover.service.AlarmService;

import java.util.Calendar;

public class ServiceUtil {


    /**
     * 通过service开启定时器
     */
    public static void invokeTimerService(Context context, long totalTime, DiscoveryItem.SeckillItem item) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction("weak.alarm");
        intent.putExtra(DiscoveryItem.SeckillItem.class.getName(), item);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. Setting an alarm with the same operation replaces the earlier one, so at most
        // one service alarm is pending.
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(System.currentTimeMillis());
        // The alarm fires ten seconds after the call.
        startTime.add(Calendar.SECOND, 10);
        am.set(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(), pi);
    }

    public static void cancleAlarmManager(Context context) {
        // Uses the same component, action and request code as invokeTimerService, so the rebuilt
        // PendingIntent matches (extras are ignored) and cancel removes that alarm.
        Intent intent = new Intent(context, AlarmService.class);

        intent.setAction("weak.alarm");

        PendingIntent pi = PendingIntent.getService(context, 0, intent,

                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        am.cancel(pi);

    }


    /**
     * 通过广播开启定时器
     */
    public static void invokeTimerBroad(Context context, long totalTime, DiscoveryItem.SeckillItem item) {
        Intent intent = new Intent("countimer.launcher.action");
        intent.putExtra(DiscoveryItem.SeckillItem.class.getName(), item);
        // Request code 0 with FLAG_UPDATE_CURRENT means a new call replaces any earlier broadcast
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(System.currentTimeMillis());
        // totalTime is treated as seconds and cast to int; for example, 90 fires ninety seconds
        // later.
        startTime.add(Calendar.SECOND, (int) totalTime);
        long triggerTime = startTime.getTimeInMillis();
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }
}
