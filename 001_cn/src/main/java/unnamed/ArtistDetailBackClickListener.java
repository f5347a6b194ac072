package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistDetailFragment;

/**
 * Leaves the artist's page; the star screen under it reloads its artists (backFlag).
 */
public class ArtistDetailBackClickListener implements View.OnClickListener {
	private final ArtistDetailFragment fragment;

	public ArtistDetailBackClickListener(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ArtistDetailFragment.backFlag = ArtistDetailFragment.isRefreshFlag(fragment);
		ArtistDetailFragment.getManager(fragment).popBackStack();
	}
}
