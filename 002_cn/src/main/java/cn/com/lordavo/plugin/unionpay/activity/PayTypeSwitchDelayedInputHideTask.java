/*
 * Sleeps 100 ms on its own thread and then posts 1000 to switchHandler, which hides the soft
 * keyboard for the username, password and validation-code inputs. An interrupted sleep is logged,
 * and the message is still posted.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class PayTypeSwitchDelayedInputHideTask implements Runnable {

	final PayTypeSwitchActivity activity;

	PayTypeSwitchDelayedInputHideTask(PayTypeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		activity.switchHandler.sendEmptyMessage(1000);
	}
}
