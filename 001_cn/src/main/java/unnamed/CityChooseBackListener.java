package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.CityChooseFragment;

/**
 * The city list's back button: leaves it the way Back does (keeping the city chosen, if any).
 */
public class CityChooseBackListener implements View.OnClickListener {
	private final CityChooseFragment fragment;

	public CityChooseBackListener(CityChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goToMain();
	}
}
