package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.FindPwdResultFlag;
import cn.ixtanix.view.fragment.ResetPwdFragment;

/**
 * The password was set: a password of that account kept by an earlier version is dropped, and the
 * user is back at signing in; otherwise the server's reason.
 */
public class ResetPwdResultHandler extends Handler {
	private final ResetPwdFragment fragment;

	public ResetPwdResultHandler(ResetPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		FindPwdResultFlag result = (FindPwdResultFlag) msg.obj;
		if (result == null || ResetPwdFragment.getHostActivity(fragment) == null) {
			return;
		}
		if (!result.us) {
			Toast.makeText(ResetPwdFragment.getHostActivity(fragment), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (ResetPwdFragment.getUserName(fragment) != null && ResetPwdFragment.getUserName(fragment)
				.equals(ResetPwdFragment.getPreferences(fragment).getString("damaiAccount", null))) {
			ResetPwdFragment.getPreferences(fragment).edit()
					.putString("damaiPwd", "").commit();
		}
		Toast.makeText(ResetPwdFragment.getHostActivity(fragment), R.string.oldviews_password_reset,
				Toast.LENGTH_SHORT).show();
		ResetPwdFragment.getHostFragmentManager(fragment).popBackStack("findPwd",
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
