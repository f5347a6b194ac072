package cn.ixtanix.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.ixtanix.R;
import cn.ixtanix.common.app.NotificationChannelUtil;
import cn.ixtanix.util.dao.CommonDao;
import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * The push service's one polling thread: asks the push server for a message waiting for this
 * device, shows each one as a notification that opens the main screen on it (push_msg_id), and
 * asks again a minute later.
 */
public class SingleTon extends Thread {
	private static final long POLL_MILLIS = 60 * 1000L;
	private static SingleTon instance;
	private final Context context;

	private SingleTon(Context context) {
		this.context = context.getApplicationContext();
		setDaemon(true);
	}

	public static synchronized SingleTon getInstance(Context context) {
		if (instance == null) {
			instance = new SingleTon(context);
		}
		return instance;
	}

	@Override
	public void run() {
		while (true) {
			try {
				DetectPushMesageResult result = CommonDao.detectPushMessage(context);
				if (result != null && result.messageid > 0) {
					notify(result);
				}
			} catch (Exception e) {
			}
			try {
				Thread.sleep(POLL_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void notify(DetectPushMesageResult result) {
		Intent intent = new Intent(context, MainFragmentActivity.class);
		intent.putExtra("push_msg_id", result.messageid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(context, result.messageid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationChannelUtil.registerDefaultChannel();
		Notification notification = new NotificationCompat.Builder(context,
				NotificationChannelUtil.DEFAULT_CHANNEL_ID)
				.setSmallIcon(R.drawable.oldviews_push_icon)
				.setContentTitle(context.getString(R.string.oldviews_push_title))
				.setContentText(result.message)
				.setAutoCancel(true)
				.setContentIntent(pending)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(result.messageid, notification);
	}
}
