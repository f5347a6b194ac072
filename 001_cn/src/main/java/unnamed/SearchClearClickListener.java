package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ArtistAddSearchFragment;

/**
 * The cross in the artist search box: empties the box.
 */
public class SearchClearClickListener implements View.OnClickListener {
	private final ArtistAddSearchFragment fragment;

	public SearchClearClickListener(ArtistAddSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ArtistAddSearchFragment.getSearchInput(fragment).setText("");
	}
}
