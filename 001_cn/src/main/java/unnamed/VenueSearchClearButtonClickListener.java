package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * The clear button beside typed words: empties the bar.
 */
public class VenueSearchClearButtonClickListener implements View.OnClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchClearButtonClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NearVenueSearchFragment.getSearchEdit(fragment).setText("");
	}
}
