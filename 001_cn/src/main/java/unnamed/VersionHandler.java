package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.view.fragment.StartAnimaFragment;

/**
 * The newest version code: when it is above the installed one, what the new version brings is
 * fetched (answered on the check handler); otherwise the start screen moves on.
 */
public class VersionHandler extends Handler {
	private final StartAnimaFragment fragment;

	public VersionHandler(StartAnimaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Integer code = (Integer) msg.obj;
		if (code != null && StartAnimaFragment.getPackageInfo(fragment) != null
				&& code > StartAnimaFragment.getPackageInfo(fragment).versionCode) {
			StartAnimaFragment.setAppVersionCode(fragment, code);
			CommonController.getInstance().getAppUpdates(StartAnimaFragment.getHostActivity(fragment),
					StartAnimaFragment.getCheckHandler(fragment));
		} else {
			StartAnimaFragment.getRedirectHandler(fragment).sendEmptyMessage(102);
		}
	}
}
