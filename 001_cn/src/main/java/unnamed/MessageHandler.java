package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.model.LoginResult;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.NotMemberFragment;

/**
 * The answer to a non-member's sign-in: the login key is kept, then the page goes back to where
 * sign-in was asked for, or on to the user's own page. A refused sign-in shows the server's reason.
 */
public class MessageHandler extends Handler {
	private final NotMemberFragment fragment;

	public MessageHandler(NotMemberFragment fragment) {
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
		SharedPreferences.Editor editor = NotMemberFragment.getPreferences(fragment).edit();
		editor.putBoolean("isLogin", true);
		editor.putString("loginkey", result.loginkey);
		editor.commit();
		SharedPreferenceUtil.setLoginKey(result.loginkey);
		NotMemberFragment.refreshArtistDetailFalg = true;
		if (fragment.isNeedToGoToLastPage) {
			NotMemberFragment.getSavedFragmentManager(fragment).popBackStack();
		} else {
			new TabThreeClickListener((MainFragmentActivity) fragment.getActivity()).onClick(null);
		}
	}
}
