package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.ixtanix.model.Area;
import cn.ixtanix.model.LocationList;
import cn.ixtanix.view.fragment.AddressEditFragment;

import java.util.List;

/**
 * The districts of the chosen city, in the address form's district spinner (the address's own
 * district chosen first).
 */
public class DistrictListHandler extends Handler {
	private final AddressEditFragment fragment;

	public DistrictListHandler(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		final AddressEditFragment f = fragment;
		LocationList list = (LocationList) msg.obj;
		if (list == null || list.a == null || AddressEditFragment.getActivityOf(f) == null) {
			return;
		}
		AddressEditFragment.setDistrictList(f, list);
		List<String> names = AddressEditFragment.getDistrictNames(f);
		names.clear();
		f.districtMap.clear();
		int selected = 0;
		for (Area area : list.a) {
			if (area.name.equals(AddressEditFragment.getAddress(f).Region)) {
				selected = names.size();
			}
			names.add(area.name);
			f.districtMap.put(area.name, String.valueOf(area.id));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddressEditFragment.getActivityOf(f),
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		AddressEditFragment.setDistrictAdapter(f, adapter);
		AddressEditFragment.getDistrictSpinner(f).setAdapter(adapter);
		AddressEditFragment.getDistrictSpinner(f).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				f.districtIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		f.districtIndex = selected;
		AddressEditFragment.getDistrictSpinner(f).setSelection(selected);
	}
}
