package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.AddressSaveResult;
import cn.ixtanix.view.fragment.AddressAddFragment;
import cn.ixtanix.view.fragment.AddressEditFragment;
import cn.ixtanix.view.fragment.AddressListFragment;

/**
 * The answer to saving an address: on success the address list reloads when it shows again and
 * the form closes (or, for a new address from the order confirmation, that screen takes over);
 * otherwise the server's reason is shown.
 */
public class SaveAddressHandler extends Handler {
	private final AddressEditFragment fragment;

	public SaveAddressHandler(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		AddressSaveResult result = (AddressSaveResult) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.s == 1) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_address_saved, Toast.LENGTH_SHORT).show();
			AddressListFragment.isFresh = true;
			if (fragment instanceof AddressAddFragment && ((AddressAddFragment) fragment).isFromOrderConfirm
					&& ((AddressAddFragment) fragment).listner != null) {
				((AddressAddFragment) fragment).listner.sendData(200, 0L);
			} else {
				AddressEditFragment.getFragmentManagerOf(fragment).popBackStack();
			}
		} else {
			Toast.makeText(fragment.getActivity(), result.err != null ? result.err : result.error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
