package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.AddressListFragment;

/**
 * The address list's back button: back to the order confirmation it serves, or one step back.
 */
public class AddressListBackClickListener implements View.OnClickListener {
	private final AddressListFragment list;

	public AddressListBackClickListener(AddressListFragment list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (list.isFromOrderConfirm && list.listner != null) {
			list.backToOrderConfirm();
		} else {
			list.fragmentManager.popBackStack();
		}
	}
}
