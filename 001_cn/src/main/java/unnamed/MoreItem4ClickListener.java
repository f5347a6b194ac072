package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.UpdateManager;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * The more page's item 4: checks for a new version; a newer one is downloaded, otherwise the user
 * is told this one is the newest.
 */
public class MoreItem4ClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreItem4ClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonController.getInstance().getAppVersionCode(fragment.getActivity(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (fragment.getActivity() == null) {
					return;
				}
				int installed;
				try {
					installed = fragment.getActivity().getPackageManager()
							.getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;
				} catch (Exception e) {
					installed = 0;
				}
				if (msg.obj != null && (Integer) msg.obj > installed) {
					new UpdateManager(fragment.getActivity()).checkUpdate();
				} else {
					Toast.makeText(fragment.getActivity(), R.string.oldviews_newest_version, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
