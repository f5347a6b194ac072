package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.CityChooseFragment;

/**
 * Shows the city the device is in (1: its name), or that it could not be located (0).
 */
public class CityGeocodeHandler extends Handler {
	private final CityChooseFragment fragment;

	public CityGeocodeHandler(CityChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (CityChooseFragment.getCityNameView(fragment) == null) {
			return;
		}
		if (msg.what == 1) {
			CityChooseFragment.getCityNameView(fragment).setText((String) msg.obj);
		} else {
			CityChooseFragment.getCityNameView(fragment).setText(R.string.oldviews_location_failed);
		}
	}
}
