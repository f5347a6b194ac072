/*
 * Sleeps 100 ms on its own thread and then posts 1000, so PayBankCardMessageHandler hides the soft
 * keyboard for each input. An interrupted sleep is logged, and the message is still posted.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.util.Log;

final class PayBankCardDelayedInputHideTask implements Runnable {

	final PayBankCardActivity activity;

	PayBankCardDelayedInputHideTask(PayBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		activity.uiHandler.sendEmptyMessage(1000);
	}
}
