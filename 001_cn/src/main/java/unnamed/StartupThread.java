package unnamed;

import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * Started once by the main screen: ticks its handler once a minute until the screen finishes.
 */
public class StartupThread extends Thread {
	private static final long TICK_MILLIS = 60 * 1000L;
	private final MainFragmentActivity activity;

	public StartupThread(MainFragmentActivity activity) {
		this.activity = activity;
		setDaemon(true);
	}

	@Override
	public void run() {
		MainFragmentActivity.markNotFirstLaunch(activity);
		while (!activity.isFinishing()) {
			try {
				Thread.sleep(TICK_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			MainFragmentActivity.getHandler(activity).sendEmptyMessage(0);
		}
	}
}
