/*
 * Loops on its own thread while the activity is alive, posting 100 to clear inputs whenever
 * another app is on top while the activity is resumed.
 */
package cn.com.lordavo.plugin.unionpay.activity;

/**
 * 后台切换监视任务类<br>
 */
final class SessionWatchTask implements Runnable {
	final MerchantLoginActivity activity;
	
	SessionWatchTask(MerchantLoginActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void run() {
		// 其他应用切到前台时清空输入
		while (activity.isAlive) {
			if (activity.isOtherAppOnTop() && activity.isResumed) {
				activity.handler.sendEmptyMessage(100);
				MerchantLoginActivity.clearResumed(activity);
			}
		}
	}

}
