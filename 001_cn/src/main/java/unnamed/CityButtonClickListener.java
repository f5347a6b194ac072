package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.SearchProjectFragment;

/**
 * The search's city button: slides the city panel in.
 */
public class CityButtonClickListener implements View.OnClickListener {
	private final SearchProjectFragment fragment;

	public CityButtonClickListener(SearchProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SearchProjectFragment.showPanel(fragment);
	}
}
