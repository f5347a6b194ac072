/*
 * Schedules device alarms that announce when each floating advert should appear and disappear.
 * Callers hand the advert list to the single shared instance with setAds, then call start. For
 * every advert that is not marked overdue and has parseable times, an NTP time request is made.
 * Its callback shifts the advert's window by the gap between the server and device clocks, then
 * registers an online and an offline broadcast. Each scheduled PendingIntent is kept in senders so
 * cancelAllAd can withdraw them all.
 */
package cn.ixtanix.homepage.floatingad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.util.NtpMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 悬浮广告帮助类
 */

public class FloatingADHelper {

    public static final String TAG = "FloatingADHelper";
    public static final String ACTION_ONLINE = "action_online";
    public static final String ACTION_OFFLINE = "acton_offline";
    public static final String FLOAT_DATA_KEY = "floating_ad";
    private static FloatingADHelper smFloatingADHelper;
    /**
     * Last server-time reading, shared by all callbacks; it starts as the device clock at
     * construction.
     */
    private static long currentMil;

    /**
     * Advert list from setAds, held by reference; null until set.
     */
    private List<FloatingADBean> ads;

    /**
     * 所有等待发送的广告事件
     */
    private List<PendingIntent> senders = Collections.synchronizedList(new ArrayList<PendingIntent>());

    /**
     * 取消发送
     */
    private List<FloatingADBean> canceled = Collections.synchronizedList(new ArrayList<FloatingADBean>());

    private FloatingADHelper() {
        currentMil = synchronizeTimeFromLocal();
    }

    /**
     * 获取实例
     */
    public static synchronized FloatingADHelper getSingleInstance() {
        // Lazy creation under the class lock, so concurrent first calls still get one instance.
        if (smFloatingADHelper == null) {
            smFloatingADHelper = new FloatingADHelper();
        }
        return smFloatingADHelper;
    }

    public void setAds(List<FloatingADBean> ads) {
        this.ads = ads;
    }

    /**
     * 从ntp服务器获取最新的时间
     */
    private void synchronizeTimeFromNtp(Handler mHandler) {
        NtpMessage.init(mHandler);
    }

    /**
     * 使用本地时间
     */

    private long synchronizeTimeFromLocal() {
        return System.currentTimeMillis();
    }

    /**
     * 开始
     */
    public void start() {
        // With no list or an empty one, nothing is scheduled.
        if (ads != null && !ads.isEmpty()) {
            setAlarm();
        }
    }

    /**
     * 设置广告发送
     */
    private void setAlarm() {
        for (final FloatingADBean ad : ads) {
            // Matching uses FloatingADBean.equals, so a new instance with the same compared fields
            // is skipped as well.
            if (canceled.contains(ad)) {
                continue;
            }
            final long[] mil = parseAdMilliseconds(ad);
            // A missing or malformed start or end time skips the ad.
            if(mil[0]==-1 || mil[1]==-1){
                continue;
            }
            // A Handler built without a Looper argument binds to the calling thread's Looper, so
            // start must run on a thread that has one; each ad gets its own request and callback.
            synchronizeTimeFromNtp(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only what == 1 carries a time string. Any other message, or a parse failure,
                    // uses the device clock read here as currentMil.
                    currentMil = synchronizeTimeFromLocal();
                    if (msg.what == 1) {
                        try {
                            currentMil = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse((String) msg.obj).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Converts server time to device time: with the ad starting at 12:00:00 server
                    // time, server now 10:00:00 and device now 10:05:00, the alarm is set for
                    // 12:05:00 on the device clock.
                    long startTime = mil[0] + synchronizeTimeFromLocal() - currentMil;
                    long endTime = mil[1] + synchronizeTimeFromLocal() - currentMil;
                    set(ad, startTime, ACTION_ONLINE);
                    set(ad, endTime, ACTION_OFFLINE);
                }
            });

        }
    }

    private void set(FloatingADBean ad, long sendAtTime, String action) {
        AlarmManager alarmManager = (AlarmManager) Globals.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent clockReceiver = new Intent();
        clockReceiver.setAction(action);
        clockReceiver.putExtra(FLOAT_DATA_KEY, ad);
        // The request code is the ad hash; the online and offline intents differ by action, so
        // they are separate PendingIntents. Scheduling the same ad and action again updates the
        // existing one's extras through FLAG_UPDATE_CURRENT.
        PendingIntent pI = PendingIntent.getBroadcast(Globals.getApplication(), ad.hashCode(), clockReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        // setExactAndAllowWhileIdle fires even in Doze on API 23 and up, setExact keeps exact
        // timing from API 19, and older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, sendAtTime, pI);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, sendAtTime, pI);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, sendAtTime, pI);
        }
        senders.add(pI);
        Log.d(TAG, "set() called with: ad = [" + ad + "], sendAtTime = [" + sendAtTime + "], action = [" + action + "]");
    }

    /**
     * 取消所有广告应发送的事件
     */
    public void cancelAllAd() {
        Log.d(TAG, "cancelAllAd() called");
        AlarmManager am = (AlarmManager) Globals.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Iterator removal empties senders as each alarm is cancelled; ads and canceled are left
        // as they are.
        Iterator<PendingIntent> iterator = senders.iterator();
        while (iterator.hasNext()) {
            PendingIntent intent = iterator.next();
            am.cancel(intent);
            iterator.remove();
        }
    }

    /**
     * 将广告的开始时间和结束时间转换为毫秒
     */
    private long[] parseAdMilliseconds(FloatingADBean ad) {
        // A -1 pair signals failure; the times are read in the device's default time zone.
        long[] result = {-1L, -1L};
        if (ad.startTime != null && ad.endTime != null) {
            try {
                result[0] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(ad.startTime).getTime();
                result[1] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(ad.endTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                result[0] = -1L;
                result[1] = -1L;
            }
        }
        return result;
    }

    /**
     * 移除
     *
     * @param ad 要移除的对象
     */
    public void remove(FloatingADBean ad) {
        // Removes the first entry equal to ad.
        if (ads.contains(ad)) {
            ads.remove(ad);
        }
    }

    /**
     * 获取第一个广告对象
     *
     * @return 广告对象
     */
    public FloatingADBean pop() {
        // Returns the first ad without removing it, or null when there is no list or it is empty.
        return ads != null && !ads.isEmpty() ? ads.get(0) : null;
    }

    /**
     * 添加到取消队列中
     *
     * @param ad 要忽略的广告
     */
    public void overdue(FloatingADBean ad) {
        // Only affects later setAlarm runs; alarms already set stay until cancelAllAd.
        canceled.add(ad);
    }
}
