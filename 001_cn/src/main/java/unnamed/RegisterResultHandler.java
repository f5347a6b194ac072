package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.RegisterResult;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.RegisterFragment;

/**
 * The new account is registered and signed in (its login key kept); the user goes back past the
 * sign-in page. A refused registration shows the server's reason.
 */
public class RegisterResultHandler extends Handler {
	private final RegisterFragment fragment;

	public RegisterResultHandler(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		RegisterResult result = (RegisterResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.os == null || !result.os || result.loginkey == null) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferenceUtil.getUserSharePrerences(fragment.getActivity()).edit().putBoolean("isLogin", true)
				.putString("loginkey", result.loginkey)
				.putString("damaiAccount", RegisterFragment.getUserName(fragment)).commit();
		SharedPreferenceUtil.setLoginKey(result.loginkey);
		Toast.makeText(fragment.getActivity(), R.string.oldviews_registered, Toast.LENGTH_SHORT).show();
		RegisterFragment.getHostFragmentManager(fragment).popBackStack();
		RegisterFragment.getHostFragmentManager(fragment).popBackStack();
	}
}
