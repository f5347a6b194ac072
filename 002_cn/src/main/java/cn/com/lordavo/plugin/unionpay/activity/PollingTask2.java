package cn.com.lordavo.plugin.unionpay.activity;

final class PollingTask2 implements Runnable {
	final UserIdLoginActivity activity;

	PollingTask2(UserIdLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        // Repeats until activity.alive is false. Each pass where both conditions hold posts 100
        // and clears resumed.
        while (activity.alive) {
                if (activity.isAppInBackground() && activity.resumed) {
                        activity.handler.sendEmptyMessage(100);
                        activity.resumed = false;
                }
        }
	}
}
