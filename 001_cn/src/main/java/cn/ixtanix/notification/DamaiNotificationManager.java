/*
 * Builds and posts status bar notifications for chat messages and for an update download with a
 * progress bar. A single lazily created instance keeps one NotificationCompat.Builder that each
 * notify call changes and rebuilds, so settings such as the large icon carry into the next call
 * unless set again. notify2Update must run before updateDownloadProcess, which changes only the
 * progress and text and reposts under the update ID.
 */
package cn.ixtanix.notification;

import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_CLICK;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_DISMISS;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_ID_CHAT_SERVICE;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_ID_UPDATE_SERVICE;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_USER_ACTION;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_USER_ACTION_CANCEL;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_USER_ACTION_NAME;
import static cn.ixtanix.notification.DamaiNotificationConstans.NOTIFICATION_USER_ACTION_OPEN;
import static cn.ixtanix.notification.DamaiNotificationConstans.STATUS_BAR_COVER_CLICK_ACTION;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cn.ixtanix.R;

public class DamaiNotificationManager {
	/**
	 * Created on the first getInstance call; later calls ignore their Context argument.
	 */
	private static DamaiNotificationManager sNotifyManager;
	private Context mContext;
	private NotificationManager mManager;
	private NotificationCompat.Builder mBuilder;

	private DamaiNotificationManager() {

	}

	private DamaiNotificationManager(Context c) {
		mContext = c;
		initNotification();
	}

	public static DamaiNotificationManager getInstance(Context c) {
		if (sNotifyManager == null) {
			// The context passed on this first call stays in the static instance, since every
			// later call returns it.
			sNotifyManager = new DamaiNotificationManager(c);
		}
		return sNotifyManager;
	}

	/**
	 * notify2Update switches the shared builder to lights only; notify2Chat sets these defaults
	 * again.
	 */
	private void initNotification() {
		mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(mContext);
		// 设置通知手机振动、声音、指示灯
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		// 设置小图标
		mBuilder.setSmallIcon(R.drawable.ic_alpha_logo);
		// 设置通知时间
		mBuilder.setWhen(System.currentTimeMillis());
		// 设置大图标
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
		// 通知被点击后，自动消失
		mBuilder.setAutoCancel(true);
	}

	public void cancel(int id) {
		mManager.cancel(id);
	}

	public void notify2Chat(Context context, String tickerText, String contentTitle, String contentText) {
		mBuilder.setTicker(tickerText);
		mBuilder.setContentTitle(contentTitle);
		mBuilder.setContentText(contentText);
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		// A zero max removes any progress bar left by notify2Update, and the next line drops its
		// delete intent.
		mBuilder.setProgress(0, 0, false);
		mBuilder.setDeleteIntent(null);
		Intent intent = new Intent("action_chat");
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated chat notifications share one
		// pending broadcast for action_chat.
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(mPendingIntent);
		// Posting under a fixed ID replaces an earlier chat notification instead of adding
		// another.
		mManager.notify(NOTIFICATION_ID_CHAT_SERVICE, mBuilder.build());
	}

	public void notify2Update(Context context, String flavor) {
		String contentTitle;
		// Only the exact flavor wsm gets its own title and icon; any other value uses the app name
		// and the default logo, and a null flavor throws here.
		if (flavor.equals("wsm")) {
			contentTitle = "今天玩什么";
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logowsm));
		} else {
			contentTitle = context.getResources().getString(R.string.app_name);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
		}
		mBuilder.setTicker(contentTitle + "更新");
		mBuilder.setContentTitle(contentTitle + "更新中...");
		mBuilder.setContentText("已下载 0 %");
		// 设置通知指示灯
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		mBuilder.setWhen(System.currentTimeMillis());
		// 设置通知的进度条
		mBuilder.setProgress(100, 0, false);
		// 通知被点击后，自动消失
		mBuilder.setAutoCancel(true);
		// 用户视觉取消通知
		Intent cancelIntent = new Intent(STATUS_BAR_COVER_CLICK_ACTION);
		cancelIntent.putExtra(NOTIFICATION_USER_ACTION_NAME, NOTIFICATION_USER_ACTION_CANCEL);
		// Pending intents whose intents differ only in extras count as the same, so the distinct
		// request codes 0 and 1 keep the delete and click broadcasts carrying their own cancel or
		// open extra.
		PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_DISMISS, cancelIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setDeleteIntent(cancelPendingIntent);
		// 用户点击通知
		Intent uIntent = new Intent(NOTIFICATION_USER_ACTION);
		uIntent.putExtra(NOTIFICATION_USER_ACTION_NAME, NOTIFICATION_USER_ACTION_OPEN);
		PendingIntent uPendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_CLICK, uIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(uPendingIntent);
		// Clears any earlier update notification before the fresh one at 0 percent is posted.
		mManager.cancel(NOTIFICATION_ID_UPDATE_SERVICE);
		mManager.notify(NOTIFICATION_ID_UPDATE_SERVICE, mBuilder.build());
	}

	/**
	 * Expects a percentage from 0 to 100 to match the max of 100; for example 42 fills the bar to
	 * 42 and shows 已下载 42 %. All other builder settings stay as the last notify call left them.
	 */
	public void updateDownloadProcess(int process) {
		mBuilder.setProgress(100, process, false);
		mBuilder.setContentText("已下载 " + process + " %");
		mManager.notify(NOTIFICATION_ID_UPDATE_SERVICE, mBuilder.build());
	}
}
