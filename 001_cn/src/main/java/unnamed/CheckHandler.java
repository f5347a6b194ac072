package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.ixtanix.R;
import cn.ixtanix.util.UpdateManager;
import cn.ixtanix.view.fragment.StartAnimaFragment;

/**
 * What the new version brings: asks whether to update now. Updating downloads the new version
 * while the main page shows; declining moves on to it.
 */
public class CheckHandler extends Handler {
	private final StartAnimaFragment fragment;

	public CheckHandler(StartAnimaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		StartAnimaFragment.setMessage(fragment, (String) msg.obj);
		new AlertDialog.Builder(StartAnimaFragment.getHostActivity(fragment))
				.setTitle(R.string.oldviews_update_title)
				.setMessage(StartAnimaFragment.getMessage(fragment))
				.setPositiveButton(R.string.oldviews_update_now, (dialog, which) -> {
					dialog.dismiss();
					new UpdateManager(StartAnimaFragment.getHostActivity(fragment)).checkUpdate();
				})
				.setNegativeButton(R.string.negative_string, (dialog, which) -> {
					dialog.dismiss();
					StartAnimaFragment.getRedirectHandler(fragment).sendEmptyMessage(102);
				}).show();
	}
}
