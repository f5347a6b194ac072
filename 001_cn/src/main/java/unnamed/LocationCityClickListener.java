package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.view.fragment.CityChooseFragment;

/**
 * Tapping the located city: asks the app's city of that name (answered on the location handler).
 */
public class LocationCityClickListener implements View.OnClickListener {
	private final CityChooseFragment fragment;

	public LocationCityClickListener(CityChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String name = CityChooseFragment.getCityNameView(fragment).getText().toString();
		if (name.length() == 0 || name.equals(fragment.getString(R.string.oldviews_location_failed))
				|| name.equals(fragment.getString(R.string.oldviews_locating))) {
			return;
		}
		CommonController.getInstance().getCityByCityName(fragment.getActivity(), name,
				CityChooseFragment.getLocationHandler(fragment));
	}
}
