/*
 * Keeps seckill countdown timers and reacts to reminder broadcasts about them. Once onStartCommand
 * has registered onClickReceiver, the add action caches an item and passes it to ServiceUtil, the
 * launcher action posts a reminder through initAlarm, and the notification action either dismisses
 * that reminder or opens the item's page. The static maps and findCountTimer are shared across the
 * process: startTimer fills seckillItemMap and findCountTimer, the add action files findCountTimer
 * into timerHashMap, and stopTimer and stopAllTimer cancel timers from these maps.
 */
package cn.ixtanix.discover.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.discover.util.FindCountTimer;
import cn.ixtanix.discover.util.ServiceUtil;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.util.ACache;
import cn.ixtanix.common.util.Util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AlarmService extends Service {
    /**
     * Action of the broadcasts that FindAlarmNotificationManager puts in its delete and content
     * PendingIntents; the choice between dismissing and opening travels in the "action" extra.
     */
    private String STATUS_BAR_COVER_CLICK_ACTION = "damai.notification";
    /**
     * Keyed by SeckillItem.context; startTimer cancels the entry for an item before it builds a
     * new timer.
     */
    public static Map<String, FindCountTimer> timerHashMap = new HashMap<>();
    public static Map<String, FindCountTimer> seckillItemMap = new HashMap<>();
    /**
     * Same id that notify2Alarm posts under, so cancel(notificationId) removes the current
     * reminder.
     */
    private static final int notificationId = 1;
    /**
     * Holds the timer that startTimer built most recently; it stays null until the first call.
     */
    public static FindCountTimer findCountTimer = null;
    BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Bundle mBundle = intent.getExtras();
            // The notification action is handled below; any other action is one of the two
            // countdown actions, and the method returns after handling it.
            if (!intent.getAction().equals(STATUS_BAR_COVER_CLICK_ACTION)) {
                if (intent.getAction().equals("countimer.add.action")) {
                    minute = intent.getLongExtra("minute", 0);
                    seckillItem = (DiscoveryItem.SeckillItem) intent.getSerializableExtra(DiscoveryItem.SeckillItem.class.getName());
                    // Maps the item's context to whatever findCountTimer holds at this moment,
                    // which is null if startTimer has not yet run in this process.
                    timerHashMap.put(seckillItem.context, findCountTimer);
                    // The item is cached under its context string, so an item with context "123"
                    // is stored under the key "123".
                    mACache.put("" + seckillItem.context,
                            seckillItem);
                    ServiceUtil.invokeTimerBroad(DamaiApplication.getInstance(), minute, seckillItem);
                } else if (intent.getAction().equals("countimer.launcher.action")) {
                    initAlarm((DiscoveryItem.SeckillItem) intent.getSerializableExtra(DiscoveryItem.SeckillItem.class.getName()));
                }
                return;
            }
            if (mBundle != null) {
                // FindAlarmNotificationManager always sets this extra to either the delete action
                // or the open action.
                String action = mBundle.getCharSequence("action").toString();
                if ("countimer.delete.action".equals(action)) {
                    FindAlarmNotificationManager.getInstance(AlarmService.this).cancel(notificationId);
                    collapseStatusBar(context);
                } else if ("countimer.open.action".equals(action)) {
                    FindAlarmNotificationManager.getInstance(AlarmService.this).cancel(notificationId);
                    collapseStatusBar(context);
                    seckillItem = (DiscoveryItem.SeckillItem) mBundle.getSerializable(DiscoveryItem.SeckillItem.class.getName());
                    if (seckillItem != null) {
                        // The banner carries the item's contextType and context, and
                        // PageManager.jumpClick opens it from whichever activity is on top.
                        LocalBanner banner = new LocalBanner();
                        banner.type = seckillItem.contextType;
                        banner.value = seckillItem.context;
                        PageManager.jumpClick(ActivityManager.getSingleInstance().getTopActivity(), banner);
                    }
                }
            }
        }
    };
    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            // The status bar service is reached through reflection; API 16 and below name its
            // method collapse, and later versions name it collapsePanels.
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    public long minute;
    private DiscoveryItem.SeckillItem seckillItem;
    public ACache mACache;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The cache must exist before the receiver runs the add action, because that action writes
        // to it.
        mACache = ACache.get(DamaiApplication.getInstance());
        // 以下代码为注册接收自定义广播
        IntentFilter mFilter01 = new IntentFilter();
        mFilter01.addAction(STATUS_BAR_COVER_CLICK_ACTION);
        mFilter01.addAction("countimer.add.action");
        mFilter01.addAction("countimer.launcher.action");
        // Only senders that hold this permission can deliver these three actions to the receiver.
        registerReceiver(onClickReceiver, mFilter01, "cn.ixtanix.permission.SECKILL_ALARM", null);
        // The value 3 is passed as the flags argument, and the start mode that is returned comes
        // from the base Service implementation.
        int START_FLAG_REDELIVERY = 1 | 1 << 1; // 3
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    /**
     * 开始倒计时
     *
     * @param seckillItem
     * @param type
     */
    public static void startTimer(DiscoveryItem.SeckillItem seckillItem, int type) {
        // Cancels any timer already filed in timerHashMap for this context, so an older countdown
        // for the same item stops.
        if (timerHashMap.get(seckillItem.context) != null) {
            timerHashMap.get(seckillItem.context).cancel();
        }
        // Parses the start time with the pattern yyyy-MM-dd HH:mm:ss and treats the result as
        // seconds, to match the clock seconds on the next line.
        Long itemStartTimeTamp = Long.parseLong(Util.date2TimeStamp(seckillItem.startTime, "yyyy-MM-dd HH:mm:ss"));
        Long currentTimeTamp = System.currentTimeMillis() / 1000;
        // Remaining time in milliseconds: a start 900 s from now gives 900000 ms, which
        // FindCountTimer counts down in 1000 ms ticks.
        long futureTime = (itemStartTimeTamp - currentTimeTamp) * 1000;
        findCountTimer = new FindCountTimer(futureTime, 1000, type, seckillItem, DamaiApplication.getInstance());
        findCountTimer.start();
        seckillItemMap.put(seckillItem.context, findCountTimer);
    }
    /**
     * Cancels each timerHashMap entry whose key equals the item's context; TextUtils.equals also
     * matches two null keys, and the entries stay in the map.
     */
    public static void stopTimer(DiscoveryItem.SeckillItem seckillItem) {
        Iterator<Map.Entry<String, FindCountTimer>> it = timerHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FindCountTimer> entry = it.next();
            if (TextUtils.equals(seckillItem.context, entry.getKey())) {
                entry.getValue().cancel();
            }
        }
    }
    public static void stopAllTimer() {
        for (Map.Entry<String, FindCountTimer> entry : timerHashMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().cancel();
            }
        }
        for (Map.Entry<String, FindCountTimer> entry : seckillItemMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().cancel();
            }
        }
        // Both maps are emptied only after their timers are cancelled (null values are skipped),
        // so later calls start from empty maps.
        timerHashMap.clear();
        seckillItemMap.clear();
    }
    /**
     * 初始闹钟标题
     */
    private void initAlarm(DiscoveryItem.SeckillItem seckillItem) {
        // A null item or a null title gives a generic show name in the text; the item is still
        // passed on, even when null, so the open action can carry it.
        if (seckillItem == null) {
            FindAlarmNotificationManager.getInstance(this).notify2Alarm(this, "大麦演出将在15分钟后开抢", "提醒事项", "大麦演出将在15分钟后开抢", seckillItem);
        } else if (seckillItem.title == null) {
            FindAlarmNotificationManager.getInstance(this).notify2Alarm(this, "大麦演出将在15分钟后开抢", "提醒事项", "大麦演出将在15分钟后开抢", seckillItem);
        } else {
            FindAlarmNotificationManager.getInstance(this).notify2Alarm(this, seckillItem.title + "将在15分钟后开抢", "提醒事项", seckillItem.title + "将在15分钟后开抢", seckillItem);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
