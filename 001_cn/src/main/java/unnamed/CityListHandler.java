package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Area;
import cn.ixtanix.model.City;
import cn.ixtanix.model.LocationList;
import cn.ixtanix.view.fragment.AddressEditFragment;
import cn.ixtanix.view.fragment.CityChooseFragment;

import java.util.List;

/**
 * A list of cities arrived. On the city choice screen: every city, listed by name. On the address
 * form: the cities of the chosen province, in its city spinner (the address's own city chosen
 * first); choosing one fetches its districts.
 */
public class CityListHandler extends Handler {
	private CityChooseFragment cityChoose;
	private AddressEditFragment addressEdit;

	public CityListHandler(CityChooseFragment fragment) {
		this.cityChoose = fragment;
	}

	public CityListHandler(AddressEditFragment fragment) {
		this.addressEdit = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (cityChoose != null) {
			showCities((List<City>) msg.obj);
		} else {
			showAddressCities((LocationList) msg.obj);
		}
	}

	private void showCities(List<City> cities) {
		if (cities == null || cityChoose.getActivity() == null
				|| CityChooseFragment.getCityListView(cityChoose) == null) {
			return;
		}
		CityChooseFragment.getCityListView(cityChoose).setAdapter(
				new ArrayAdapter<City>(cityChoose.getActivity(), android.R.layout.simple_list_item_1, cities) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						TextView view = (TextView) super.getView(position, convertView, parent);
						view.setText(getItem(position).n);
						return view;
					}
				});
	}

	private void showAddressCities(LocationList list) {
		final AddressEditFragment f = addressEdit;
		if (list == null || list.a == null || AddressEditFragment.getActivityOf(f) == null) {
			return;
		}
		AddressEditFragment.setCityList(f, list);
		AddressEditFragment.setCityAdapter(f, ProvinceListHandler.fill(f, list, AddressEditFragment.getCitySpinner(f),
				AddressEditFragment.getCityNames(f), f.cityMap, AddressEditFragment.getAddress(f).City,
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						f.cityIndex = position;
						Area city = AddressEditFragment.getCityList(f).a.get(position);
						CommonController.getInstance().getLocationListById(city.id, 0, AddressEditFragment.getLoginKey(f),
								AddressEditFragment.getActivityOf(f), AddressEditFragment.getDistrictHandler(f));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				}));
	}
}
