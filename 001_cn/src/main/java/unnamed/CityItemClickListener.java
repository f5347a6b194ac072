package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.model.City;
import cn.ixtanix.view.fragment.CityChooseFragment;

/**
 * Choosing a city in the list: it becomes the current city and the list closes.
 */
public class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CityChooseFragment fragment;

	public CityItemClickListener(CityChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityChooseFragment.setSelectedCity(fragment, (City) parent.getItemAtPosition(position));
		fragment.goToMain();
	}
}
