package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Area;
import cn.ixtanix.model.LocationList;
import cn.ixtanix.view.fragment.AddressEditFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The provinces, in the address form's province spinner (the address's own province chosen
 * first); choosing one fetches its cities.
 */
public class ProvinceListHandler extends Handler {
	private final AddressEditFragment fragment;

	public ProvinceListHandler(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		final AddressEditFragment f = fragment;
		LocationList list = (LocationList) msg.obj;
		if (list == null || list.a == null || AddressEditFragment.getActivityOf(f) == null) {
			return;
		}
		AddressEditFragment.setProvinceList(f, list);
		AddressEditFragment.setProvinceAdapter(f, fill(f, list, AddressEditFragment.getProvinceSpinner(f),
				AddressEditFragment.getProvinceNames(f), f.provinceMap, AddressEditFragment.getAddress(f).Province,
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						f.provinceIndex = position;
						Area province = AddressEditFragment.getProvinceList(f).a.get(position);
						CommonController.getInstance().getLocationListById(province.id, 0,
								AddressEditFragment.getLoginKey(f), AddressEditFragment.getActivityOf(f),
								AddressEditFragment.getCityHandler(f));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				}));
	}

	/**
	 * Puts the areas' names in an address spinner (with their ids in the map) and chooses the one
	 * named current, else the first; choosing one tells onSelect.
	 */
	static ArrayAdapter<String> fill(AddressEditFragment f, LocationList list, Spinner spinner, List<String> names,
			HashMap<String, String> ids, String current, AdapterView.OnItemSelectedListener onSelect) {
		names.clear();
		ids.clear();
		int selected = 0;
		for (Area area : list.a) {
			if (area.name.equals(current)) {
				selected = names.size();
			}
			names.add(area.name);
			ids.put(area.name, String.valueOf(area.id));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddressEditFragment.getActivityOf(f),
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(onSelect);
		spinner.setSelection(selected);
		return adapter;
	}
}
