/*
 * Handles intents one at a time on the IntentService worker thread and picks a branch from each
 * intent's "type" extra. The branches post a push notification, forward notification taps and
 * dismissals as broadcasts to the message's package, launch the message's activity or service, or
 * clear notifications. buildNotification routes the tap to a service intent whose type comes from
 * the message's own intent (open chat by default), and the dismissal to a NOTIFICATION_REMOVE
 * intent, so both return through onHandleIntent. Posted ids are collected in notifiedIds for later
 * clearing, and lastNotifyTime limits how often sound and vibration fire. Any failure while
 * handling an intent is caught and logged.
 */
package com.alibaba.tcms.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.tcms.XPushNotifyMessage;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.request.HttpMethod;
import com.alibaba.tcms.request.HttpRequest;
import com.alibaba.tcms.request.HttpResponse;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.util.NotificationSoundPlayer;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import tb.BitmapMemoryCache;
import tb.ImageFileCache;

/**
 * 消息处理Service，用于启动包内和开放类
 */
public class XPushMessageHandleService extends IntentService {

    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    public static final String TYPE = "type";

    /**
     * These are the values of the TYPE extra that choose a branch in onHandleIntent. 0
     * (NOTIFICATION_CLICK) is also what a missing extra reads as.
     */
    public static final int NOTIFICATION_CLICK = 0;
    public static final int NOTIFICATION_NOTIFY = 1;
    public static final int NOTIFICATION_OPEN_CHAT = 2;
    public static final int NOTIFICATION_START_SERVICE = 3;
    public static final int NOTIFICATION_OPEN_URL = 4;
    public static final int NOTIFICATION_CLEAR = 5;
    public static final int NOTIFICATION_REMOVE= 6;

    public static final String EXTRA_NOTIFICATION_MSG = "extra_notification_msg";
    public static final String EXTRA_NOTIFICATION_BUNDLE = "extra_notification_bundle";
    public static final String EXTRA_CLEAR_ID = "extra_clear_id";

    /**
     * Vibration pattern in milliseconds, alternating off and on: wait 100, vibrate 250, wait 100,
     * vibrate 500.
     */
    private final long[] vibratePattern = {100, 250, 100, 500};

    /**
     * Each handled intent overwrites these fields. onHandleIntent runs intents one after another
     * on a single worker thread, so two intents never use them at the same time.
     */
    private XPushNotifyMessage notifyMessage;
    private Bundle notificationBundle;
    private NotificationManager notificationManager;

    // 已弹出通知的id，用于清除
    // Static, since the service stops after each batch and a new instance handles the next one.
    private static HashSet<Integer> notifiedIds;
    /**
     * Time of the last notification that was allowed to alert. It starts at 0, so the first
     * notification in a process always alerts.
     */
    private static long lastNotifyTime;
    /**
     * Window in milliseconds after an alerting notification during which later ones lose sound and
     * vibration.
     */
    private final int rateLimitMillis = 5000;

    public XPushMessageHandleService() {
        super("XPushMessageHandleService");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shared by buildNotification and the NOTIFICATION_CLEAR branch for posting and
        // cancelling.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // super.onStartCommand is what queues the intent for onHandleIntent. If the service is
        // restarted sticky after being killed, it may receive a null intent, which onHandleIntent
        // skips.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent != null) {
                switch (intent.getIntExtra(TYPE, 0)) {
                    case NOTIFICATION_CLICK:
                        Intent i = new Intent();

                        // The tap is forwarded as a broadcast limited to the message's own
                        // package, carrying its pushMessage under "extra_message".
                        // NOTIFICATION_REMOVE below does the same with the remove action.
                        notifyMessage = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        i.setPackage(notifyMessage.packageName);
                        i.setAction("com.alibaba.xpush.notification_click");
                        i.putExtra("extra_message", notifyMessage.pushMessage);
                        sendBroadcast(i);
                        break;
                    case NOTIFICATION_NOTIFY:
                        notifyMessage = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        notificationBundle = intent.getBundleExtra(XPushMessageHandleService.EXTRA_NOTIFICATION_BUNDLE);
                        buildNotification(notificationManager, notifyMessage, notificationBundle);
                        break;
                    case NOTIFICATION_OPEN_URL:
                        XPushNotifyMessage message = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        // Launches the intent stored in the message exactly as it was built.
                        startActivity(message.intent);
                        break;
                    case NOTIFICATION_OPEN_CHAT:
                        XPushNotifyMessage notificationMessage = intent
                                .getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        // If the app process is alive, the stored intent is opened directly. The
                        // bundle's entries are copied as single extras and also attached whole
                        // under "extra". Otherwise the package's launcher intent is started,
                        // carrying only the copied extras.
                        if (SysUtil.isAppAlive(notificationMessage.packageName)) {
                            // 可以用intent直接打开的，不用走application类的路由了。
                            notificationMessage.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            Bundle bundle = notificationMessage.bundle;
                            copyBundleExtras(bundle, notificationMessage.intent);
                            notificationMessage.intent.putExtra("extra", notificationMessage.bundle);
                            startActivity(notificationMessage.intent);
                        } else {
                            Intent launchIntent = SysUtil.getLauncherIntent(getApplicationContext(), notificationMessage.packageName);
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // CLEAR_TOP closes any activities above an existing launcher activity,
                            // so that activity comes to the front instead of stacking a new copy.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = notificationMessage.bundle;
                            copyBundleExtras(bundle, launchIntent);
                            startActivity(launchIntent);
                        }
                        break;
                    case NOTIFICATION_START_SERVICE:
                        XPushNotifyMessage notificationMessage2 = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        startService(notificationMessage2.intent);
                        break;
                    case NOTIFICATION_REMOVE:
                        Intent removeIntent = new Intent();
                        notifyMessage = intent.getParcelableExtra(EXTRA_NOTIFICATION_MSG);
                        removeIntent.setPackage(notifyMessage.packageName);
                        removeIntent.setAction("com.alibaba.xpush.notification_remove");
                        removeIntent.putExtra("extra_message", notifyMessage.pushMessage);
                        sendBroadcast(removeIntent);
                        break;
                    case NOTIFICATION_CLEAR:
                        // The unread count is reset on every clear request, whether or not ids are
                        // given.
                        PushNotificationManager.getInstance(this).clearUnreadCount();
                        // Explicit ids cancel only those notifications and leave notifiedIds
                        // untouched. Without ids, every id this process has posted is cancelled
                        // and removed from the set.
                        int[] ids = intent.getIntArrayExtra(EXTRA_CLEAR_ID);
                        if (ids != null && ids.length > 0) {
                            for (int clearId : ids) {
                                notificationManager.cancel(clearId);
                            }
                        } else if (notificationManager != null&&notifiedIds!=null&&notifiedIds.size()>0) {
                            // Removing through the iterator empties the set during the loop
                            // without a ConcurrentModificationException.
                            Iterator<Integer> iterator = notifiedIds.iterator();
                            while (iterator.hasNext()) {
                                notificationManager.cancel(iterator.next());
                                iterator.remove();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (Throwable e) {
            // A missing message extra or a failed launch ends here and is only logged, so the next
            // queued intent is still handled.
            PushLog.e("XPushMessageHandleSer", "onHandleIntent exception:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Notification buildNotification(NotificationManager notificationManager, XPushNotifyMessage notifyMessage, Bundle bundle) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(XPushMessageHandleService.this);
            long currentTime = System.currentTimeMillis();

            // Example: with lastNotifyTime at 10000, a notification at 13000 (gap 3000) loses
            // sound and vibration, and lastNotifyTime stays 10000. One at 16000 (gap 6000) alerts
            // and moves it to 16000. Silenced notifications do not push the window forward, so a
            // steady stream still alerts about once per window. A gap of zero or less also counts
            // as outside the window.
            if (currentTime - lastNotifyTime <= rateLimitMillis && (currentTime - lastNotifyTime)>0) {
                notifyMessage.needSound = false;
                notifyMessage.needVibrate = false;
                PushLog.d("XPushMessageHandleSer", "触发疲劳度控制");
            } else {
                lastNotifyTime = currentTime;
            }
            // Created on the first posted notification; the clear branch checks that it exists
            // before cancelling from it.
            if(notifiedIds==null){
                notifiedIds=new HashSet<>();
            }
            PushLog.d("XPushMessageHandleSer", "needSound:" + notifyMessage.needSound + ", needVibrate:" + notifyMessage.needVibrate);
            AudioManager audio =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker(notifyMessage.ticker)
                    .setContentTitle(notifyMessage.title)
                    .setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true)//多条消息只提醒一次
                    .setAutoCancel(true)
                    .setLights(Color.parseColor("#00b4ff"), 300, 1000);

            if (!TextUtils.isEmpty(notifyMessage.content)) {
                String[] arrays = notifyMessage.content.split("\r\n");
                if (arrays.length > 1) {
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                    for (int i = 0; i < arrays.length; i++) {
                        if (i >= 4) {
                            // 只显示4行，多余的就显示成"more"
                            inboxStyle.setSummaryText("更多...");
                            break;
                        }
                        inboxStyle.addLine(arrays[i]);
                    }
                    builder.setStyle(inboxStyle);
                } else {
                    builder.setContentText(new SpannableString(notifyMessage.content));
                }
            }
            builder.setSmallIcon(notifyMessage.smallIconId);
            // loadIcon may download the icon synchronously, which runs on the worker thread. A
            // nonzero largeIconId is set afterwards and replaces that icon.
            if (!TextUtils.isEmpty(notifyMessage.iconUrl)) {
                loadIcon(builder, notifyMessage.iconUrl);
            }
            if (notifyMessage.largeIconId != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(
                        SysUtil.sApp.getResources(), notifyMessage.largeIconId));
            }
            if (audio != null) {
                try {
                    // Any ringer mode other than normal (vibrate or silent) removes sound. Only
                    // silent mode also removes vibration, so vibrate mode keeps vibrating. These
                    // checks can only turn alerts off, never back on after the rate limit.
                    if (audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                        PushLog.d("XPushMessageHandleSer", "手机处于非响铃模式");
                        notifyMessage.needSound = false;
                    }
                    if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        PushLog.d("XPushMessageHandleSer", "手机处于静音模式");
                        notifyMessage.needVibrate = false;
                    }
                } catch (Throwable t) {
                }
            }

            if (notifyMessage.needSound) {
                builder.setSound(Uri.parse(notifyMessage.soundUri), AudioManager.STREAM_NOTIFICATION);

            }
            if (notifyMessage.needVibrate) {
                builder.setVibrate(vibratePattern);
            }

            Intent resultIntent = new Intent(SysUtil.sApp, XPushMessageHandleService.class);
            // The tap type defaults to open chat. The message's own intent can carry another TYPE,
            // such as NOTIFICATION_OPEN_URL, which sends the tap to that branch of onHandleIntent.
            int type=NOTIFICATION_OPEN_CHAT;
            if(notifyMessage.intent!=null){
                // Reading the TYPE extra unparcels the intent's extras. If that throws, the error
                // is logged and the open-chat default is kept.
                try {
                    if (notifyMessage.intent.getExtras()!=null) {
                        notifyMessage.intent.getExtras().setClassLoader(getClassLoader());
                    }
                    type=notifyMessage.intent.getIntExtra(TYPE,NOTIFICATION_OPEN_CHAT);
                }catch (Exception e){
                    PushLog.e("XPushMessageHandleSer","message.intent.getIntExtra exception:"+e.getMessage());
                }
            }
            resultIntent.putExtra(TYPE, type);
            resultIntent.putExtra(EXTRA_NOTIFICATION_MSG, notifyMessage);
            resultIntent.putExtra(EXTRA_NOTIFICATION_BUNDLE, bundle);

            Intent removeIntent = new Intent(SysUtil.sApp, XPushMessageHandleService.class);
            removeIntent.putExtra(TYPE, NOTIFICATION_REMOVE);
            removeIntent.putExtra(EXTRA_NOTIFICATION_MSG, notifyMessage);

            // Request codes hashCode()+1 and +2 keep the tap and delete PendingIntents apart.
            // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with the same code, so the
            // newest extras are delivered.
            PendingIntent resultPendingIntent = PendingIntent.getService(this, notifyMessage.hashCode()+1, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent removePintentIntent = PendingIntent.getService(this, notifyMessage.hashCode()+2, removeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            builder.setDeleteIntent(removePintentIntent);
            Notification notification = builder.build();
            if(notifyMessage.needBadger){
                PushNotificationManager.getInstance(this).showBadger(notification,notifyMessage.badgerCount);
            }
            // If NotificationSoundPlayer reports that it played the alert, the notification's
            // default sound, vibration and sound are cleared so it does not alert twice. Otherwise
            // any notification already shown under this id is cancelled before it is posted again.
            if (NotificationSoundPlayer.getInstance().playSound(notification, notifyMessage.needVibrate)) {
                notification.defaults &= ~Notification.DEFAULT_SOUND;
                notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                notification.sound = null;
            } else {
                notificationManager.cancel(notifyMessage.notifyId);
            }
            // The id is recorded so a later NOTIFICATION_CLEAR without ids can cancel it. The set
            // holds each id once, and posting with a reused id replaces the earlier notification.
            notifiedIds.add(notifyMessage.notifyId);
            notificationManager.notify(notifyMessage.notifyId, notification);
            return notification;

    }

    private void loadIcon(NotificationCompat.Builder builder, String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.startsWith("http")) {
            // Only URLs starting with "http" are loaded. The lookup tries the memory cache first,
            // then the disk cache when it is enabled, then an HTTP GET. All three use the same
            // hashed key.
            String imageCacheKey = ImageFileCache.getInstance().hashKey(iconUrl.getBytes());

            Bitmap bitmap = BitmapMemoryCache.getInstance().get(imageCacheKey);
            boolean allowDiskCache = ImageFileCache.getInstance().isDiskCacheEnabled();
            if (null == bitmap && allowDiskCache) {
                // The disk path is the getDebugLogcatPath directory followed by the hashed key,
                // the same directory and name that writeBytes uses below.
                String filePath = StorageConstant.getDebugLogcatPath() + imageCacheKey;
                byte[] bytesFromDiskCache = ImageFileCache.getInstance().readBytes(filePath);
                if (null != bytesFromDiskCache && bytesFromDiskCache.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(bytesFromDiskCache, 0, bytesFromDiskCache.length);
                }
            }

            if (null == bitmap) {
                HttpRequest httpRequest = new HttpRequest(iconUrl, null, HttpMethod.GET);
                HttpResponse httpResponse = httpRequest.execute();
                // A failed response or bytes that do not decode leave nothing cached and no large
                // icon set.
                if (httpResponse.isSuccess()) {
                    //response excuted successfully.
                    byte[] bitmapRawBytes = httpResponse.getBody();
                    bitmap = BitmapFactory.decodeByteArray(bitmapRawBytes, 0, bitmapRawBytes.length);
                    if (null != bitmap) {
                        BitmapMemoryCache.getInstance().put(imageCacheKey, bitmap);
                        if (allowDiskCache) {
                            String path = StorageConstant.getDebugLogcatPath();
                            ImageFileCache.getInstance().writeBytes(path, imageCacheKey, bitmapRawBytes);
                        }
                    }
                }
            }
            if (null != bitmap) {
                builder.setLargeIcon(bitmap);
            }
        }
    }

    /**
     * 将bundle中所有的包含在intent中
     *
     * @param bundle
     * @param intent
     */
    private void copyBundleExtras(Bundle bundle, Intent intent) {
        // Copies String, Long, Integer, Bundle and Parcelable values, and skips null values and
        // all other types, such as booleans or arrays. A Bundle value passes both the Bundle and
        // Parcelable checks, so it is put twice under the same key with the same value.
        if (bundle == null)
            return;
        Set<String> keys = bundle.keySet();
        if (keys == null)
            return;
        for (String key : keys) {
            if (bundle.get(key) == null)
                continue;
            if (bundle.get(key) instanceof String) {
                intent.putExtra(key, (String) bundle.get(key));
            }
            if (bundle.get(key) instanceof Long
                    || long.class.equals(bundle.get(key).getClass())) {
                intent.putExtra(key, (Long) bundle.get(key));
            }
            if (bundle.get(key) instanceof Integer
                    || int.class.equals(bundle.get(key).getClass())) {
                intent.putExtra(key, (Integer) bundle.get(key));
            }
            if (bundle.get(key) instanceof Bundle) {
                intent.putExtra(key, (Bundle) bundle.get(key));
            }
            if (bundle.get(key) instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) bundle.get(key));
            }
        }
    }
}
