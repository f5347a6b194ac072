package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.model.LoginResult;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * The answer to signing in: the login key is kept (with the account when it is to be remembered;
 * no password is kept), then the page goes back to where sign-in was asked for, or on to the user's
 * own page. A refused sign-in shows the server's reason.
 */
public class UserFragmentHandler extends Handler {
	private final UserFragment fragment;

	public UserFragmentHandler(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		LoginResult result = (LoginResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.os == null || !result.os || result.loginkey == null) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences.Editor editor = UserFragment.getUserPreferences(fragment).edit();
		editor.putBoolean("isLogin", true);
		editor.putString("loginkey", result.loginkey);
		if (UserFragment.getDamaiAccount(fragment) != null) {
			boolean remember = UserFragment.getDamaiRemember(fragment);
			editor.putBoolean("damaiRemember", remember);
			editor.putString("damaiAccount", remember ? UserFragment.getDamaiAccount(fragment) : "");
			editor.putString("damaiPwd", "");
		} else {
			boolean remember = UserFragment.getSinaRemember(fragment);
			editor.putBoolean("sinaRemember", remember);
			editor.putString("sinaAccount", remember ? UserFragment.getSinaAccount(fragment) : "");
			editor.putString("sinaPwd", "");
		}
		editor.commit();
		SharedPreferenceUtil.setLoginKey(result.loginkey);
		UserFragment.refreshArtistDetailFalg = true;
		if (fragment.isNeedToGoToLastPage) {
			UserFragment.getHostFragmentManager(fragment).popBackStack();
		} else {
			new TabThreeClickListener((MainFragmentActivity) fragment.getActivity()).onClick(null);
		}
	}
}
