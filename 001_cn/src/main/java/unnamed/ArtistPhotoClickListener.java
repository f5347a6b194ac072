package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistDetailFragment;

/**
 * The artist's pictures, in the web view over the artist's page.
 */
public class ArtistPhotoClickListener implements View.OnClickListener {
	private final ArtistDetailFragment fragment;

	public ArtistPhotoClickListener(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.artistDetailObj != null) {
			ArtistComingEventsClickListener.openWeb(fragment, fragment.artistDetailObj.picUrl, "图集");
		}
	}
}
