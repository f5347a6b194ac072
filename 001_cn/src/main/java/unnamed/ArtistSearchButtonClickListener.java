package unnamed;

import android.view.View;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.view.fragment.ArtistAddSearchFragment;

/**
 * The search button: looks for artists by the words typed, from the first page.
 */
public class ArtistSearchButtonClickListener implements View.OnClickListener {
	private final ArtistAddSearchFragment fragment;

	public ArtistSearchButtonClickListener(ArtistAddSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String keyword = ArtistAddSearchFragment.getSearchInput(fragment).getText().toString().trim();
		if (keyword.length() == 0) {
			return;
		}
		ArtistAddSearchFragment.setKeyword(fragment, keyword);
		ArtistAddSearchFragment.setPageIndex(fragment, 1);
		ArtistAddSearchFragment.setArtists(fragment, null);
		ArtistAddSearchFragment.setAdapter(fragment, null);
		ArtistAddSearchFragment.getResultListView(fragment).setAdapter(null);
		search(fragment);
	}

	/** Asks for the next page of artists for the fragment's keyword. */
	static void search(ArtistAddSearchFragment fragment) {
		ArtistAddSearchFragment.setLoading(fragment, true);
		CommonController.getInstance().searchAtistInfo(ArtistAddSearchFragment.getActivityOf(fragment),
				ArtistAddSearchFragment.getPageIndex(fragment), ArtistAddSearchFragment.getPageSize(fragment),
				ArtistAddSearchFragment.getKeyword(fragment), ArtistAddSearchFragment.getDataHandler(fragment));
	}
}
