package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.view.fragment.ArtistDetailFragment;

/**
 * The answer to following (or no longer following) the artist: the button changes to match.
 */
public class ArtistSelectResultHandler extends Handler {
	private final ArtistDetailFragment fragment;

	public ArtistSelectResultHandler(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArtistAddDelResult result = (ArtistAddDelResult) msg.obj;
		if (result == null || fragment.getActivity() == null || fragment.artistDetailObj == null) {
			return;
		}
		if (!result.b) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.artistDetailObj.guanzhu = !fragment.artistDetailObj.guanzhu;
		ArtistDetailFragment.setRefreshFlag(fragment, true);
		showFollowed(fragment);
	}

	/** The follow button's word: follow, or stop following. */
	static void showFollowed(ArtistDetailFragment fragment) {
		ArtistDetailFragment.getActionButton(fragment).setText(
				fragment.artistDetailObj.guanzhu ? "取消关注" : "关注");
	}
}
