package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;

/**
 * Counts, one tick a minute from StartupThread, how long the app stays in the foreground; after
 * SESSION_MINUTES the stored login is dropped, so the next screen that needs it asks again.
 */
public class MainFragmentHandler extends Handler {
	public static final int SESSION_MINUTES = 30;
	private final MainFragmentActivity activity;

	public MainFragmentHandler(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!MainFragmentActivity.getResumed(activity)) {
			return;
		}
		int count = MainFragmentActivity.getResumeCount(activity) + 1;
		if (count >= SESSION_MINUTES) {
			count = 0;
			SharedPreferenceUtil.getUserSharePrerences(activity).edit()
					.putBoolean("isLogin", false).putString("loginkey", null).commit();
			SharedPreferenceUtil.setLoginKey(null);
		}
		MainFragmentActivity.setResumeCount(activity, count);
	}
}
