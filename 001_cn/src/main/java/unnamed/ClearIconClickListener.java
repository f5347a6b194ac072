package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.SearchFragment;

/**
 * The cross in the search box: empties it.
 */
public class ClearIconClickListener implements View.OnClickListener {
	private final SearchFragment fragment;

	public ClearIconClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SearchFragment.getSearchInput(fragment).setText("");
	}
}
