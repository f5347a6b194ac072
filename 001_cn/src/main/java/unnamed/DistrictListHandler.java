package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.model.LocationList;
import cn.ixtanix.view.fragment.AddressEditFragment;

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
		AddressEditFragment.setDistrictAdapter(f, ProvinceListHandler.fill(f, list, AddressEditFragment.getDistrictSpinner(f),
				AddressEditFragment.getDistrictNames(f), f.districtMap, AddressEditFragment.getAddress(f).Region,
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						f.districtIndex = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				}));
		f.districtIndex = AddressEditFragment.getDistrictSpinner(f).getSelectedItemPosition();
	}
}
