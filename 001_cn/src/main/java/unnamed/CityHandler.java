package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.view.fragment.SearchProjectFragment;

import java.util.List;

/**
 * The cities a search can be narrowed to, as buttons in the city panel.
 */
public class CityHandler extends Handler {
	private final SearchProjectFragment fragment;

	public CityHandler(SearchProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List cities = (List) msg.obj;
		if (cities == null || fragment.getActivity() == null) {
			return;
		}
		SearchProjectFragment.setCities(fragment, cities);
		SearchProjectFragment.buildCityButtons(fragment);
	}
}
