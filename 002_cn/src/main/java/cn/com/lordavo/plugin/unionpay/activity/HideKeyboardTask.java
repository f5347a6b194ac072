/*
 * Waits about 100 ms on its own thread, then posts 1000 so the handler hides the soft keyboard for
 * each login field.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

/**
 * 处理隐藏键盘任务类<br>
 */
final class HideKeyboardTask implements Runnable {
	final MerchantLoginActivity activity;
	HideKeyboardTask(MerchantLoginActivity act) {
		activity = act;
	}
	@Override
	public final void run() {
		try {
			Thread.sleep(100); 
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		activity.handler.sendEmptyMessage(1000);
	}
}
