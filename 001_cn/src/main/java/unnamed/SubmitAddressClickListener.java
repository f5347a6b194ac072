package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.mine.model.Address;
import cn.ixtanix.model.Area;
import cn.ixtanix.view.fragment.AddressEditFragment;

/**
 * Saves the address form: name, phone, postal code and street with the chosen district (answered
 * on the fragment's save handler). Without a chosen district or a name, phone and street, the
 * user is asked to fill them in.
 */
public class SubmitAddressClickListener implements View.OnClickListener {
	private final AddressEditFragment fragment;

	public SubmitAddressClickListener(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View root = fragment.getView();
		String name = text(root, R.id.name_input);
		String phone = text(root, R.id.phone_input);
		String postal = text(root, R.id.postal_input);
		String street = text(root, R.id.address_input);
		if (AddressEditFragment.getDistrictList(fragment) == null
				|| AddressEditFragment.getDistrictList(fragment).a == null
				|| fragment.districtIndex >= AddressEditFragment.getDistrictList(fragment).a.size()
				|| name.length() == 0 || phone.length() == 0 || street.length() == 0) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_address_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		Area district = AddressEditFragment.getDistrictList(fragment).a.get(fragment.districtIndex);
		Address address = AddressEditFragment.getAddress(fragment);
		UserController.getInstance().addOrChangeAddress(AddressEditFragment.getLoginKey(fragment), address.PKID,
				district.id, street, postal, name, phone, fragment.getActivity(), fragment.saveAddresHandler);
	}

	private static String text(View root, int id) {
		return ((EditText) root.findViewById(id)).getText().toString().trim();
	}
}
