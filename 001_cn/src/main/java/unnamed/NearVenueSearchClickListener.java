package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * The search button: the venues found for the words typed.
 */
public class NearVenueSearchClickListener implements View.OnClickListener {
	private final NearVenueFragment fragment;

	public NearVenueSearchClickListener(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String key = NearVenueFragment.getSearchEdit(fragment).getText().toString().trim();
		if (key.length() > 0) {
			fragment.goToSearchResult(key);
		}
	}
}
