package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.City;
import cn.ixtanix.view.fragment.CityChooseFragment;

/**
 * The city of the located place, as the app knows it: it becomes the current city and the list
 * closes.
 */
public class CityLocationHandler extends Handler {
	private final CityChooseFragment fragment;

	public CityLocationHandler(CityChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		City city = (City) msg.obj;
		if (city == null || city.n == null) {
			return;
		}
		CityChooseFragment.setSelectedCity(fragment, city);
		fragment.goToMain();
	}
}
