package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.ixtanix.view.fragment.AddressEditFragment;

/**
 * The address form's back button: closes the keyboard of the form's fields and leaves the form
 * unsaved.
 */
public class AddressFormClickListener implements View.OnClickListener {
	private final AddressEditFragment fragment;
	private final EditText[] inputs;

	public AddressFormClickListener(AddressEditFragment fragment, EditText addressInput, EditText postalInput,
			EditText nameInput, EditText phoneInput) {
		this.fragment = fragment;
		this.inputs = new EditText[] { addressInput, postalInput, nameInput, phoneInput };
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		for (EditText input : inputs) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
		AddressEditFragment.getFragmentManagerOf(fragment).popBackStack();
	}
}
