/*
 * Loops while activity.isAlive is set. When another app is on top and isResumed is set, it posts
 * 100 to clear the card inputs, then clears isResumed so the clear is posted only once until
 * isResumed is set again.
 */
package cn.com.lordavo.plugin.unionpay.activity;

final class PayBankCardPollTask implements Runnable {
	final PayBankCardActivity activity;

	PayBankCardPollTask(PayBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.isAlive) {
			if (activity.isOtherAppOnTop() && activity.isResumed) {
				activity.uiHandler.sendEmptyMessage(100);
				activity.isResumed = false;
			}
		}
	}
}
