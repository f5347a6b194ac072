package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.ResetPwdFragment;

/**
 * Tells what is wrong with the new password typed in (1: empty, 2: the two differ).
 */
public class ResetPwdHandler extends Handler {
	private final ResetPwdFragment fragment;

	public ResetPwdHandler(ResetPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ResetPwdFragment.getHostActivity(fragment) == null) {
			return;
		}
		int text = msg.what == 1 ? R.string.oldviews_password_empty : R.string.oldviews_password_mismatch;
		Toast.makeText(ResetPwdFragment.getHostActivity(fragment), text, Toast.LENGTH_SHORT).show();
	}
}
