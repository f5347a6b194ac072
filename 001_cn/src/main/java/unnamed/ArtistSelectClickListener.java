package unnamed;

import android.os.Bundle;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.ArtistDetailFragment;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * Follows the artist, or stops following; without a signed-in user, the sign-in page first.
 */
public class ArtistSelectClickListener implements View.OnClickListener {
	private final ArtistDetailFragment fragment;

	public ArtistSelectClickListener(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.artistDetailObj == null) {
			return;
		}
		String loginKey = SharedPreferenceUtil.getLoginKey(fragment.getActivity());
		if (!SharedPreferenceUtil.isLogin(fragment.getActivity())) {
			UserFragment user = new UserFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNeedToGoBack", true);
			user.setArguments(bundle);
			TabOneClickListener.showOver(fragment, R.id.maincontainer, user, "user");
			return;
		}
		int artistId = ArtistDetailFragment.getArtistId(fragment);
		if (fragment.artistDetailObj.guanzhu) {
			CommonController.getInstance().delArtist(fragment.getActivity(), loginKey, artistId,
					ArtistDetailFragment.getResultHandler(fragment));
		} else {
			CommonController.getInstance().addArtist(fragment.getActivity(), loginKey, artistId,
					ArtistDetailFragment.getResultHandler(fragment));
		}
	}
}
