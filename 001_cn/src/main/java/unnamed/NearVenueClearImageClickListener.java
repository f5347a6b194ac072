package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * The cross in the search bar: empties it.
 */
public class NearVenueClearImageClickListener implements View.OnClickListener {
	private final NearVenueFragment fragment;

	public NearVenueClearImageClickListener(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NearVenueFragment.getSearchEdit(fragment).setText("");
	}
}
