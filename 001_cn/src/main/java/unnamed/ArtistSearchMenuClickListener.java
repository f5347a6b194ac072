package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistAddSearchFragment;

/**
 * The artist search's header button: closes the search, back to the screen under it.
 */
public class ArtistSearchMenuClickListener implements View.OnClickListener {
	private final ArtistAddSearchFragment fragment;

	public ArtistSearchMenuClickListener(ArtistAddSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fragmentManager.popBackStack();
	}
}
