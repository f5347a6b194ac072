/*
 * Waits 100 ms and then posts message 1000 to the reset screen's handler, the code ResetPwHandler
 * answers by hiding the soft keyboards.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class DelayedHideKeyboardTask implements Runnable {
	final UserResetPwInfoActivity activity;

	DelayedHideKeyboardTask(UserResetPwInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		activity.handler.sendEmptyMessage(1000);
	}
}
